// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.entity;

/** A part of the server's entity types: the ones the plug-in names and common mobs. */
public enum EntityType {
    ARROW(false), PRIMED_TNT(false), LIGHTNING(false), ARMOR_STAND(true), PLAYER(true),
    BAT(true), BLAZE(true), CHICKEN(true), COW(true), CREEPER(true), ENDERMAN(true), ENDER_DRAGON(true),
    GHAST(true), HORSE(true), IRON_GOLEM(true), PIG(true), RABBIT(true), SHEEP(true), SKELETON(true),
    SLIME(true), SPIDER(true), VILLAGER(true), WITCH(true), WITHER(true), WOLF(true), ZOMBIE(true);

    private final boolean alive;

    EntityType(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() {
        return alive;
    }
}
