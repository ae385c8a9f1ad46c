/*
 * Runs /custombows with each subcommand, as Steve, an operator, and as Alex, who is not. It checks
 * the chat replies, the items given and the menus opened. Bad input gets a message, and wrong
 * arguments also get the usage line.
 */
package net.zalnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The /custombows command. */
class CommandTest extends PluginTestBase {
    /**
     * The usage line the command replies with; several tests match it after "to <player>: ".
     */
    static final String USAGE = "/custombows help/reload/buy/list/give";

    @BeforeEach
    void players() {
        joinSteveAndAlex();
    }

    @Test
    void showsUsageHelpAndList() {
        assertShows(run("Steve: /custombows"), "to Steve: §c>> " + USAGE);
        assertShows(run("Steve: /custombows help"), "§6[Custom Bows]", "/custombows give [PlayerName] [BowName]");
        assertShows(run("Steve: /custombows list"), "§6Bows: §eTNT, Lightning");
    }

    @Test
    void refusesPlayersWithoutPermission() {
        // Every subcommand but help gives Alex the plug-in's own refusal followed by the usage
        // line.
        for (String sub : new String[] {"list", "reload", "buy", "give Alex tntbow", "give Alex naturebow BIRCH"}) {
            assertShows(run("Alex: /custombows " + sub), "to Alex: §cYou don't have permission to do that.", "to Alex: " + USAGE);
        }
        // help instead gets the server's wording for a missing command permission.
        assertShows(run("Alex: /custombows help"), "to Alex: §cYou don't have permission to execute that command.");
        // firstEmpty 0 and no open inventory show that no refused give added an item and no buy
        // opened a menu.
        assertEquals(0, player("Alex").getInventory().firstEmpty());
        assertEquals(null, player("Alex").getOpenInventory());
    }

    @Test
    void rejectsArgumentsNoSubcommandTakes() {
        String invalid = "to Steve: §cInvalid arguments. Try /custombows help.";
        // Too few arguments, too many, unknown subcommands and "bow" as a bow name with a type all
        // count as invalid.
        assertShows(run("Steve: /custombows give Alex"), invalid, "to Steve: " + USAGE);
        assertShows(run("Steve: /custombows give Alex naturebow BIRCH extra"), invalid, "to Steve: " + USAGE);
        assertShows(run("Steve: /custombows shop"), invalid);
        assertShows(run("Steve: /custombows take Alex tntbow"), invalid);
        assertShows(run("Steve: /custombows gift Alex naturebow BIRCH"), invalid);
        assertShows(run("Steve: /custombows give Alex bow BIRCH"), invalid);
    }

    @Test
    void reloadShowsChangedNamesPricesAndTexts() throws Exception {
        // editConfig replaces every match, so every "price: 500" line drops to 50, the TNT bow's
        // included.
        editConfig("'&cTNT Bow'", "'&cBoom Bow'");
        editConfig("price: 500", "price: 50");
        editConfig("'&aThank you for your purchase!'", "'&aSold!'");
        assertShows(run("Steve: /custombows reload"), "to Steve: §a[CustomBows] Reload complete.");
        assertShows(run("Steve: /custombows buy", "click Steve 11"), "12: BOW x1 \"§cBoom Bow\" lore [§aPrice: 50$");
        // 10000 minus the new price of 50 leaves 9950.
        assertShows(run("click Steve 12"), "to Steve: §aSold!", "§a9950.0$", "Steve receives BOW x1 \"§cBoom Bow\"");
    }

    @Test
    void givesEachNamedBowWithoutItsPriceLine() {
        String[] bows = {"tntbow", "lightningbow", "teleportbow", "machinegunbow", "attractionbow", "firebow", "icebow",
            "lifestealbow", "thiefbow", "apollosbow", "warriorbow"};
        for (String bow : bows) {
            run("Steve: /custombows give Alex " + bow);
        }
        // The eleven bows fill slots 0 to 10 in the order given.
        assertShows(run("inv Alex"), "0: BOW x1 \"§cTNT Bow\" lore [§7Shoots primed TNT.]", "10: BOW x1 \"§4Warrior Bow\"");
        for (int slot = 0; slot < bows.length; slot++) {
            ItemStack bow = player("Alex").getInventory().getItem(slot);
            // Given bows carry their lore but no price line; the loop checks each of the eleven
            // slots.
            assertFalse(bow.getItemMeta().getLore().toString().contains("Price"), bow.toString());
        }
    }

    @Test
    void givesNatureAndEntityBowsNamedWithTheirType() {
        run("Steve: /custombows give Alex naturebow BIRCH", "Steve: /custombows give Alex entitybow ZOMBIE");
        // Here the space sits after the colour code ("§2Nature Bow§b BIRCH"), while bought bows
        // put it before the code.
        assertShows(run("inv Alex"), "0: BOW x1 \"§2Nature Bow§b BIRCH\" lore [§7A tree grows",
            "1: BOW x1 \"§6Entity Bow§b ZOMBIE\" lore [§7Shoots a mob.]");
    }

    @Test
    void refusesUnknownBowsTypesAndPlayers() {
        assertShows(run("Steve: /custombows give Alex slingshot"), "to Steve: §cThere is no bow of that name.");
        assertShows(run("Steve: /custombows give Nobody tntbow"), "to Steve: §cThat player is not online.");
        assertShows(run("Steve: /custombows give Alex naturebow PALM"), "to Steve: §cCouldn't understand that tree type!");
        assertShows(run("Steve: /custombows give Alex entitybow DRAGON"), "to Steve: §cCouldn't understand that entity type!");
        // Each refused give leaves Alex's inventory empty.
        assertEquals(0, player("Alex").getInventory().firstEmpty());
    }

    @Test
    void buyOpensTheLobby() {
        String out = run("Steve: /custombows buy");
        // The lobby has its two shop icons at 11 and 15 and panes at both ends, 0 and 26.
        assertShows(out, "Steve opens \"§8CustomBows Shops\"", "11: CHEST x1 \"§6StockPile\"", "15: IRON_FENCE x1 \"§6BlackMarket\"",
            "0: STAINED_GLASS_PANE:15 x1", "26: STAINED_GLASS_PANE:15 x1");
    }

    @Test
    void buyOpensTheStockpileWhenTheBlackMarketIsOff() throws Exception {
        // With the black market off, buy skips the lobby and opens the stockpile at once.
        editConfig("enabled: true", "enabled: false");
        run("Steve: /custombows reload");
        assertShows(run("Steve: /custombows buy"), "Steve opens \"§8StockPile\"", "24: BOW x1 \"§4Warrior Bow\"");
    }
}
