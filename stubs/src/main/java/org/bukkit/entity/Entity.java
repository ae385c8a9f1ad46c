// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    int getEntityId();

    World getWorld();

    Location getLocation();

    Vector getVelocity();

    void setVelocity(Vector velocity);

    boolean teleport(Location location);

    void setFireTicks(int ticks);

    List<Entity> getNearbyEntities(double x, double y, double z);
}
