// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
    Location getEyeLocation();

    double getHealth();

    void setHealth(double health);
}
