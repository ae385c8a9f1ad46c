// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment WATER_WORKER = new Enchantment("WATER_WORKER");

    private final String name;

    protected Enchantment(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
