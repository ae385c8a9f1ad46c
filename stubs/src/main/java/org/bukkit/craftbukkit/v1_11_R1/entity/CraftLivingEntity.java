// Part of the stand-in host (stubs/), not the real server.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private double health = 20;

    public CraftLivingEntity(CraftWorld world, int id, EntityType type, Location location) {
        super(world, id, type, location);
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(new Vector(0, 1.62, 0));
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        // No range check, unlike Bukkit, which throws for health below zero or above the maximum.
        world.print(this + " health " + this.health + " -> " + health);
        this.health = health;
    }

    @Override
    public String describe() {
        return super.describe() + " health " + health;
    }
}
