// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit;

public enum Sound {
    BLOCK_FIRE_EXTINGUISH, BLOCK_GLASS_BREAK, ENTITY_FIREWORK_LARGE_BLAST, ENTITY_PLAYER_LEVELUP
}
