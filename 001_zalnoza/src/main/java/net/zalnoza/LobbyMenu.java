/*
 * Builds the 27-slot lobby inventory with two gold-named buttons, StockPile on a chest and
 * BlackMarket on iron bars. Both stacks are built once, when the class loads, with lore read from
 * the config. LobbyMenuObject then places them and lets InventoryManager pad the free slots with
 * glass panes.
 */
package net.zalnoza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.Configuration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class LobbyMenu {

    /**
     * These fields are read when the class first loads, so CustomBows.pl must already hold the
     * plugin by then.
     */
    public static Plugin pl = CustomBows.pl;
    public static Configuration configuration = pl.getConfig();

    private Map<ItemStack, Integer> lobbyMenuItems = new HashMap<>();
    public static ItemStack stockPile = craftLobbyMenuItem("Chest", Material.CHEST);
    public static ItemStack blackMarket = craftLobbyMenuItem("Bars", Material.IRON_FENCE);

    public Inventory LobbyMenuObject() {
        // Slots 11 and 15 sit in the middle row of the three rows, each two columns in from its
        // edge.
        lobbyMenuItems.put(stockPile, 11);
        lobbyMenuItems.put(blackMarket, 15);

        InventoryManager lobbyMenu = new InventoryManager(CustomBows.gui_lobby, 27,
                lobbyMenuItems, "LobbyMenu");
        return lobbyMenu.createGUIInventory();
    }

    /**
     * choice selects both the display name and the config lore path. Any value other than Chest or
     * Bars returns the bare material with its meta written back unchanged.
     */
    public static ItemStack craftLobbyMenuItem(String choice, Material m) {
        ItemStack item = new ItemStack(m, 1);
        ItemMeta meta = item.getItemMeta();

        List<String> loreList = new ArrayList<>();


        if(choice.equals("Chest")) {
            meta.setDisplayName(ChatColor.GOLD + "StockPile");
            for(String string : configuration.getStringList("stockpile_market.lore")) {
                loreList.add(ChatColor.translateAlternateColorCodes('&', string));
            }
            meta.setLore(loreList);
        }

        else if(choice.equals("Bars")) {
            meta.setDisplayName(ChatColor.GOLD + "BlackMarket");
            for(String string : configuration.getStringList("black_market.lore")) {
                loreList.add(ChatColor.translateAlternateColorCodes('&', string));
            }
            meta.setLore(loreList);
        }
        item.setItemMeta(meta);     //assign changes to the item
        return item;
    }
}
