/*
 * Builds the 36-slot stockpile inventory showing ten special bows. Each bow stack is created once,
 * when the class loads, from its display name in the config and the lore CustomBows.list returns
 * for its key. The config and CustomBows.pl must therefore be ready before MainMenu is first
 * touched. MainMenuObject maps each bow to a fixed slot and hands the map to InventoryManager,
 * whose MainMenu branch fills every other slot with glass panes.
 */
package net.zalnoza;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MainMenu {

    /**
     * The map belongs to each instance, so every MainMenu starts empty, while the bow stacks it
     * holds are the shared static ones.
     */
    private Map<ItemStack, Integer> mainMenuItems = new HashMap<>();
    /**
     * The static bows keep the name and lore read at class load, so later config edits do not
     * change these stacks.
     */
    public static ItemStack tntBow = CustomBows.craftBow(
            ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("tnt_bow.display_name"))),
            CustomBows.list("tntBow"), 1
    );
    public static ItemStack lightningBow = CustomBows.craftBow(
            ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("lightning_bow.display_name"))),
            CustomBows.list("lightningBow"), 1
    );
    public static ItemStack natureBow = CustomBows.craftBow(
            ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("nature_bow.display_name"))),
            CustomBows.list("natureBow"), 1
    );
    public static ItemStack entityBow = CustomBows.craftBow(
            ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("entity_bow.display_name"))),
            CustomBows.list("entityBow"), 1
    );
    public static ItemStack teleportBow = CustomBows.craftBow(
            ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("teleport_bow.display_name"))),
            CustomBows.list("teleportBow"), 1
    );
    public static ItemStack attractionBow = CustomBows.craftBow(
            ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("attraction_bow.display_name"))),
            CustomBows.list("attractionBow"), 1
    );
    public static ItemStack machineGunBow = CustomBows.craftBow(
            ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("machinegun_bow.display_name"))),
            CustomBows.list("machinegunBow"), 1
    );
    public static ItemStack fireBow = CustomBows.craftBow(
            ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("fire_bow.display_name"))),
            CustomBows.list("fireBow"), 1
    );
    public static ItemStack iceBow = CustomBows.craftBow(
            ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("ice_bow.display_name"))),
            CustomBows.list("iceBow"), 1
    );
    public static ItemStack lifestealBow = CustomBows.craftBow(
            ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("lifesteal_bow.display_name"))),
            CustomBows.list("lifestealBow"), 1
    );

    public Inventory MainMenuObject() {
        // Slots 10 to 16 run across the second row in this order: entity, machine gun, tnt,
        // lightning, nature, teleport, attraction. Slots 19 to 21 put fire, ice and lifesteal
        // under the first three.
        mainMenuItems.put(tntBow, 12);
        mainMenuItems.put(lightningBow, 13);
        mainMenuItems.put(natureBow, 14);
        mainMenuItems.put(entityBow, 10);
        mainMenuItems.put(teleportBow, 15);
        mainMenuItems.put(attractionBow, 16);
        mainMenuItems.put(machineGunBow, 11);
        mainMenuItems.put(fireBow, 19);
        mainMenuItems.put(iceBow, 20);
        mainMenuItems.put(lifestealBow, 21);

        // 36 slots make four rows. With ten bows placed, 26 slots are left, and the MainMenu
        // branch fills them with panes.
        InventoryManager mainMenu = new InventoryManager(CustomBows.gui_stockpile, 36,
                mainMenuItems, "MainMenu");
        return mainMenu.createGUIInventory();
    }
}
