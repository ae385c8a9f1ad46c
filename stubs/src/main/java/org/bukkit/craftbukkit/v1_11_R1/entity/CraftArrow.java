// Part of the stand-in host (stubs/), not the real server.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.projectiles.ProjectileSource;

public class CraftArrow extends CraftEntity implements Arrow {
    /**
     * Fixed at construction; Bukkit arrows also allow setShooter.
     */
    private final ProjectileSource shooter;

    public CraftArrow(CraftWorld world, int id, Location location, ProjectileSource shooter) {
        super(world, id, EntityType.ARROW, location);
        this.shooter = shooter;
    }

    @Override
    public ProjectileSource getShooter() {
        return shooter;
    }
}
