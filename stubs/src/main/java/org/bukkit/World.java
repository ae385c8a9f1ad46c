// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

/**
 * Declares only a few of Bukkit's World methods.
 */
public interface World {
    List<Entity> getEntities();

    Entity spawnEntity(Location location, EntityType type);

    LightningStrike strikeLightning(Location location);

    boolean generateTree(Location location, TreeType type);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void playEffect(Location location, Effect effect, int data, int radius);
}
