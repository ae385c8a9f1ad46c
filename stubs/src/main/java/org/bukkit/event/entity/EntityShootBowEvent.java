// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends Event implements Cancellable {
    private final LivingEntity shooter;
    private final ItemStack bow;
    /**
     * Final, and no draw force is kept; Bukkit lets handlers replace it and read the force.
     */
    private final Entity projectile;
    private boolean cancelled;

    public EntityShootBowEvent(LivingEntity shooter, ItemStack bow, Entity projectile) {
        this.shooter = shooter;
        this.bow = bow;
        this.projectile = projectile;
    }

    public LivingEntity getEntity() {
        return shooter;
    }

    public ItemStack getBow() {
        return bow;
    }

    public Entity getProjectile() {
        return projectile;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
