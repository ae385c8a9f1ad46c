// Part of the stand-in host (stubs/), not the real server.
package org.bukkit.craftbukkit.v1_11_R1.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A chest-like inventory. It holds copies of the stacks put in and hands out the stacks it holds. */
public class CraftInventory implements Inventory {
    private final ItemStack[] items;
    private final String title;

    public CraftInventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    /** Throws for a slot outside the inventory, -1 included, as a server does. */
    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    /** Tops up similar stacks first, then fills empty slots; what does not fit is handed back by index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack rest = stacks[i].clone();
            int max = rest.getType().getMaxStackSize();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < items.length && rest.getAmount() > 0; slot++) {
                    if (pass == 0 ? !rest.isSimilar(items[slot]) : items[slot] != null) {
                        continue;
                    }
                    if (items[slot] == null) {
                        items[slot] = rest.clone();
                        items[slot].setAmount(0);
                    }
                    int moved = Math.max(0, Math.min(rest.getAmount(), max - items[slot].getAmount()));
                    items[slot].setAmount(items[slot].getAmount() + moved);
                    rest.setAmount(rest.getAmount() - moved);
                }
            }
            if (rest.getAmount() > 0) {
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /** One line for each slot that holds something. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                text.append("\n  ").append(i).append(": ").append(items[i]);
            }
        }
        return text.toString();
    }
}
