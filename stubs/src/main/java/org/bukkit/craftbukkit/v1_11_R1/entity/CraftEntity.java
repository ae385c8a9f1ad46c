// Part of the stand-in host (stubs/), not the real server.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

/** An entity in the world: a place, a velocity (nothing moves it) and fire ticks. */
public class CraftEntity implements Entity {
    protected final CraftWorld world;
    private final int id;
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    /**
     * Never counts down, unlike a server, where burning entities lose fire ticks each tick.
     */
    private int fireTicks;

    public CraftEntity(CraftWorld world, int id, EntityType type, Location location) {
        this.world = world;
        this.id = id;
        this.type = type;
        this.location = location.clone();
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    /** Places the entity without a teleport, as its own movement would. */
    public void moveTo(Location location) {
        this.location = location.clone();
    }

    @Override
    public Vector getVelocity() {
        return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
    }

    @Override
    public boolean teleport(Location location) {
        moveTo(location);
        world.print(this + " teleported to " + location);
        return true;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
        world.print(this + " is on fire for " + ticks + " ticks");
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : world.getEntities()) {
            Location other = entity.getLocation();
            // Compares only the entities' locations, unlike a server, which grows this entity's
            // bounding box and tests other bounding boxes against it.
            if (entity != this && Math.abs(other.getX() - location.getX()) <= x
                    && Math.abs(other.getY() - location.getY()) <= y && Math.abs(other.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean hasPermission(String name) {
        return false;
    }

    /** The line that the console's look prints. */
    public String describe() {
        return this + " at " + location + " velocity " + velocity + " fire " + fireTicks;
    }

    @Override
    public String toString() {
        return type + " #" + id;
    }
}
