// Part of the stand-in host (stubs/), not the real server.
package org.bukkit.craftbukkit.v1_11_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

/** The one world, "world": its entities, and a printed line for each effect in it. */
public class CraftWorld implements World {
    private final CraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private int nextEntityId = 1;

    CraftWorld(CraftServer server) {
        this.server = server;
    }

    public CraftServer getServer() {
        return server;
    }

    public void print(String line) {
        server.print(line);
    }

    public int nextEntityId() {
        return nextEntityId++;
    }

    public <T extends CraftEntity> T add(T entity) {
        entities.add(entity);
        print("spawned " + entity + " at " + entity.getLocation());
        return entity;
    }

    public void remove(Entity entity) {
        entities.remove(entity);
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        int id = nextEntityId();
        if (type == EntityType.ARROW) {
            return add(new CraftArrow(this, id, location, null));
        }
        if (type == EntityType.ARMOR_STAND) {
            return add(new CraftArmorStand(this, id, location));
        }
        return add(type.isAlive() ? new CraftLivingEntity(this, id, type, location) : new CraftEntity(this, id, type, location));
    }

    @Override
    public LightningStrike strikeLightning(Location location) {
        print("lightning strikes at " + location);
        // The strike is never added to the entity list, so getEntities leaves it out; Bukkit's
        // lightning is a world entity.
        return new Strike(this, nextEntityId(), location);
    }

    @Override
    public boolean generateTree(Location location, TreeType type) {
        print(type + " tree grows at " + location);
        // Always reports success; Bukkit returns false when the tree cannot grow there.
        return true;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("sound " + sound + " at " + location);
    }

    @Override
    public void playEffect(Location location, Effect effect, int data, int radius) {
        print("effect " + effect + " at " + location);
    }

    private static final class Strike extends CraftEntity implements LightningStrike {
        Strike(CraftWorld world, int id, Location location) {
            super(world, id, EntityType.LIGHTNING, location);
        }
    }
}
