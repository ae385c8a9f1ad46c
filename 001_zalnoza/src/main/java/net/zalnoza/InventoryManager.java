/*
 * Builds a GUI inventory from a map of items to slot numbers. createGUIInventory makes a new
 * inventory titled by name with size slots and puts each item at its mapped slot. For the class
 * names "MainMenu" and "LobbyMenu" it then fills leftover empty slots with stained glass panes.
 */
package net.zalnoza;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryManager {

    private String name;
    private int size;
    private Map<ItemStack, Integer> guiComponents = new HashMap<>();
    private String className;


    public InventoryManager(String name, int size, Map<ItemStack, Integer> guiComponents, String className) {
        this.name = name;
        this.size = size;
        this.guiComponents = guiComponents;
        this.className = className;
    }

    public Inventory createGUIInventory() {
        Inventory guiInventory = Bukkit.createInventory(null, size, name);
        // Slots come from the map values, so if two entries share a slot, the one the map yields
        // last stays there.
        for (Map.Entry<ItemStack, Integer> item: guiComponents.entrySet()) {
            guiInventory.setItem(item.getValue(), item.getKey());
        }

        if (className.equals("MainMenu")) {
            // firstEmpty returns -1 once every slot is taken, so this adds at most 23 panes. The
            // 36-slot main menu holds 13 bows, which leaves exactly 23 free slots to fill.
            for (Integer i = 1; i < 24; i++){
                if (guiInventory.firstEmpty() < 0) {
                    break;
                }
                guiInventory.setItem(guiInventory.firstEmpty(),
                        new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15));
            }
        }

        else if (className.equals("LobbyMenu")) {
            // At most 25 panes for the lobby, stopping when it is full; other class names get no filler.
            for (Integer i = 1; i < 26; i++){
                if (guiInventory.firstEmpty() < 0) {
                    break;
                }
                guiInventory.setItem(guiInventory.firstEmpty(),
                        new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15));
            }
        }
        return guiInventory;
    }


}
