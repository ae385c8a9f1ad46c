// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit;

public enum Material {
    /**
     * Bukkit's Material has far more constants than these.
     */
    AIR, ARROW, BOW(1), CHEST, IRON_FENCE, STAINED_GLASS_PANE, TNT,
    IRON_HELMET(1), IRON_CHESTPLATE(1), IRON_LEGGINGS(1), IRON_BOOTS(1);

    private final int maxStackSize;

    Material() {
        this(64);
    }

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
