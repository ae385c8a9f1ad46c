// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES
}
