/*
 * Builds the 36-slot bow selection menu. Thirteen static bow stacks are made once, when the class
 * first loads, from each bow's display_name in the plugin config with '&' colour codes translated.
 * The config must therefore be loaded before this class is first used, and later config edits do
 * not reach these fields. MainMenuObject gives two of the bows attribute modifiers, maps every bow
 * to a slot and passes the map to InventoryManager, which fills the remaining slots with panes.
 */
package net.zalnoza;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class MainMenu {

    private Plugin pl = CustomBows.pl;

    private Map<ItemStack, Integer> mainMenuItems = new HashMap<>();

    /**
     * Every bow field follows this pattern: the name comes from the config key
     * <bow>_bow.display_name, the rest from CustomBows.list with the bow's camel-case name, and
     * the amount is 1.
     */
    public static ItemStack tntBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("tnt_bow.display_name"))), CustomBows.list("tntBow"), 1);

    public static ItemStack lightningBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("lightning_bow.display_name"))), CustomBows.list("lightningBow"), 1);

    public static ItemStack natureBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("nature_bow.display_name"))), CustomBows.list("natureBow"), 1);

    public static ItemStack entityBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("entity_bow.display_name"))), CustomBows.list("entityBow"), 1);

    public static ItemStack teleportBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("teleport_bow.display_name"))), CustomBows.list("teleportBow"), 1);

    public static ItemStack attractionBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("attraction_bow.display_name"))), CustomBows.list("attractionBow"), 1);

    /**
     * Both keys must match the config and CustomBows.list exactly. Here they are written
     * machinegun_bow and machinegunBow, not spelled like the field name.
     */
    public static ItemStack machineGunBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("machinegun_bow.display_name"))), CustomBows.list("machinegunBow"), 1);

    public static ItemStack fireBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("fire_bow.display_name"))), CustomBows.list("fireBow"), 1);

    public static ItemStack iceBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("ice_bow.display_name"))), CustomBows.list("iceBow"), 1);

    public static ItemStack lifestealBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("lifesteal_bow.display_name"))), CustomBows.list("lifestealBow"), 1);

    public static ItemStack thiefBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("thief_bow.display_name"))), CustomBows.list("thiefBow"), 1);

    public static ItemStack apollosBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("apollos_bow.display_name"))), CustomBows.list("apollosBow"), 1);

    public static ItemStack warriorBow = CustomBows.craftBow(ChatColor
            .translateAlternateColorCodes('&',
                    ChatColor.translateAlternateColorCodes('&', CustomBows.pl.getConfig().getString("warrior_bow.display_name"))), CustomBows.list("warriorBow"), 1);

    /**
     * The bow fields are static and reassigned here, so every call feeds the previous call's
     * result back into nmsCraft, and other code reading apollosBow or warriorBow sees the modified
     * stacks after the first call. The modifiers still never pile up, because nmsCraft replaces
     * the whole AttributeModifiers list instead of appending to it.
     */
    public Inventory MainMenuObject() {

        apollosBow = NMSBow.nmsCraft(apollosBow, false, true);
        warriorBow = NMSBow.nmsCraft(warriorBow, true, false);

        // Slots count rows of nine from 0. Slots 10 to 16 are therefore the second to eighth
        // columns of the second row, and 19 to 24 the second to seventh columns of the third row.
        // Only the values set positions; the order of the puts does not matter.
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
        mainMenuItems.put(thiefBow, 22);
        mainMenuItems.put(apollosBow, 23);
        mainMenuItems.put(warriorBow, 24);

        // gui_stockpile becomes the window title, and "MainMenu" selects the matching pane-filling
        // branch in createGUIInventory.
        InventoryManager mainMenu = new InventoryManager(CustomBows.gui_stockpile, 36, mainMenuItems, "MainMenu");
        return mainMenu.createGUIInventory();
    }
}
