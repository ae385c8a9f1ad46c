/*
 * Builds the black-market shop inventory from the black_market_shop section of the plugin config.
 * setBlackMarketItems turns each entry into a bow carrying a price line and the entry's lore, and
 * BlackMarketMenuObject passes the shared map to InventoryManager for a 27-slot layout.
 */
package net.zalnoza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BlackMarketMenu {

    /**
     * Shared static map from bow stack to slot index. Each setBlackMarketItems call adds entries,
     * and nothing in this class removes them.
     */
    public static Map<ItemStack, Integer> blackMarketItems = new HashMap<>();

    public Inventory BlackMarketMenuObject() {
        setBlackMarketItems();
        InventoryManager blackMarketMenu = new InventoryManager(CustomBows.gui_blackmarket, 27,
                blackMarketItems, "LobbyMenu");
        return blackMarketMenu.createGUIInventory();
    }

    public static void setBlackMarketItems() {
        //initialize the set of keys in config file : black_market_shop
        int counter = 0;
        // getKeys(false) reads only top-level keys, so each key is one shop entry. The counter
        // hands out slots in the order the section returns the keys, so three keys take slots 0, 1
        // and 2.
        Set<String> bows = CustomBows.pl.getConfig().getConfigurationSection("black_market_shop").getKeys(false);
        for(String item : bows) {
            List<String> lore = new ArrayList<>();
            // The price line is added first so it shows above the configured lore lines.
            lore.add(ChatColor.GREEN + "Price: " + ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("black_market_shop." + item + ".price")));

            for(String lorePiece : CustomBows.pl.getConfig().getStringList("black_market_shop." + item + ".lore")) {
                lore.add(ChatColor.translateAlternateColorCodes('&', lorePiece));
            }


            //creates the item with item meta being set from the config.yml
            ItemStack customBow = CustomBows.craftBow(ChatColor.translateAlternateColorCodes('&',
                    CustomBows.pl.getConfig().getString("entity_bow.display_name")) + " "  + ChatColor.AQUA +
                            ChatColor.translateAlternateColorCodes('&',CustomBows.pl.getConfig().getString("black_market_shop." + item + ".mob_type")),
                            lore, 1);
            //puts it into the map at a slot of 0-N...N being # elements
            blackMarketItems.put(customBow, counter);
            counter++;
        }

    }
}
