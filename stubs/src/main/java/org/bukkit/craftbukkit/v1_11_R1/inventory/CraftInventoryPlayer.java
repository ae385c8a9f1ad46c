// Part of the stand-in host (stubs/), not the real server.
package org.bukkit.craftbukkit.v1_11_R1.inventory;

import java.util.HashMap;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player's 36 slots, slot 0 to 8 the hotbar, and the four armour slots beside them. */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    /**
     * Kept apart from the 36 slots, so getSize and getContents leave armour out, unlike a server,
     * where both include armour and the off hand.
     */
    private final ItemStack[] armor = new ItemStack[4];
    private final String owner;
    private final Consumer<String> out;

    public CraftInventoryPlayer(String owner, Consumer<String> out) {
        super(36, "container.inventory");
        this.owner = owner;
        this.out = out;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            out.accept(owner + " receives " + stack);
        }
        return super.addItem(stacks);
    }

    private void armor(int slot, ItemStack item) {
        armor[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public ItemStack getHelmet() {
        return armor[3];
    }

    @Override
    public ItemStack getChestplate() {
        return armor[2];
    }

    @Override
    public ItemStack getLeggings() {
        return armor[1];
    }

    @Override
    public ItemStack getBoots() {
        return armor[0];
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        armor(3, helmet);
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        armor(2, chestplate);
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        armor(1, leggings);
    }

    @Override
    public void setBoots(ItemStack boots) {
        armor(0, boots);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(super.toString());
        String[] names = {"boots", "leggings", "chestplate", "helmet"};
        for (int i = 0; i < 4; i++) {
            if (armor[i] != null) {
                text.append("\n  ").append(names[i]).append(": ").append(armor[i]);
            }
        }
        return text.toString();
    }
}
