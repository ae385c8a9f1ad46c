/*
 * Creates an inventory with the given title and size and puts each item at its mapped slot. For
 * the MainMenu and LobbyMenu layouts it then fills the free slots with glass panes.
 */
package net.zalnoza;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryManager {

    private String className;
    private String name;
    private int size;
    private Map<ItemStack, Integer> guiComponents = new HashMap<>();

    public InventoryManager(String name, int size, Map<ItemStack, Integer> guiComponents, String className) {
        this.name = name;
        this.size = size;
        this.guiComponents = guiComponents;
        this.className = className;
    }

    public Inventory createGUIInventory() {
        Inventory guiInventory = Bukkit.createInventory(null, size, name);
        // Each slot value must lie between 0 and size-1. If two items share a slot, the one
        // iterated later replaces the other.
        for(Map.Entry<ItemStack, Integer> item : guiComponents.entrySet()) {
            guiInventory.setItem(item.getValue(), item.getKey());
        }

        // fill the remaining slots with black glass panes
        if(className.equals("MainMenu")) {
            // The loop places at most 26 panes. The 36-slot main menu with its 10 bows has exactly
            // 26 free slots.
            for(Integer i = 1; i < 27; i++) {
                // firstEmpty returns -1 once every slot is taken, which ends the fill early.
                if(guiInventory.firstEmpty() < 0) {
                    break;
                }
                guiInventory.setItem(guiInventory.firstEmpty(), new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15));
            }
        }

        else if(className.equals("LobbyMenu")) {
            // The loop places at most 25 panes, which covers the 27-slot lobby with its two
            // buttons.
            for(Integer i = 1; i < 26; i++) {
                if(guiInventory.firstEmpty() < 0) {
                    break;
                }
                guiInventory.setItem(guiInventory.firstEmpty(), new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15));
            }
        }

        return guiInventory;
    }

}
