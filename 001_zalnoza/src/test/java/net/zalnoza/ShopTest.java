/*
 * Walks players through the /custombows buy menus: the lobby, which opens the stockpile or the
 * black market, and the shops. A shop takes the price from the balance and gives the bow, or
 * refuses for money or permission. Entity and nature bows then wait for a type typed in chat and
 * give the bow on the next tick, refunding a type that is unknown or barred.
 */
package net.zalnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The lobby, the stockpile and the black market. */
class ShopTest extends PluginTestBase {
    static final String STOCKPILE = "Steve opens \"§8StockPile\"";

    @BeforeEach
    void players() {
        joinSteveAndAlex();
    }

    String openStockpile() {
        return run("Steve: /custombows buy", "click Steve 11");
    }

    @Test
    void lobbyOpensBothShopsAndIgnoresPanes() {
        // The stockpile has 36 slots, ending with a pane at 35, and opening it closes the lobby
        // first.
        assertShows(openStockpile(), "Steve closes \"§8CustomBows Shops\"", STOCKPILE, "10: BOW x1 \"§6Entity Bow\" lore [§aPrice: 1000$",
            "12: BOW x1 \"§cTNT Bow\" lore [§aPrice: 500$", "24: BOW x1 \"§4Warrior Bow\"", "35: STAINED_GLASS_PANE:15 x1");
        assertShows(run("Steve: /custombows buy", "click Steve 15"), "Steve opens \"§8Black Market\"",
            "0: BOW x1 \"§6Entity Bow §bCREEPER\" lore [§aPrice: 2000$, §7Shoots creepers.]", "1: BOW x1 \"§6Entity Bow §bGHAST\"");
        run("Steve: /custombows buy");
        // A click on a pane and one on slot 40, past the 27-slot lobby, are each cancelled and
        // print nothing else.
        assertEquals("Steve's click on slot 0 is cancelled", run("click Steve 0"));
        assertEquals("Steve's click on slot 40 is cancelled", run("click Steve 40"));
    }

    @Test
    void lobbyRefusesPlayersWithoutTheShopPermission() {
        run("Steve: /custombows buy");
        // Steve loses op only after the lobby is open, so the clicks test the shop permission, not
        // the command's.
        player("Steve").setOp(false);
        String refused = "to Steve: §cYou don't have permission to open this shop.";
        assertShows(run("click Steve 11"), refused);
        // The black market click is refused with one message, and the lobby stays open.
        assertEquals(1, count(run("click Steve 15"), refused));
        assertEquals("§8CustomBows Shops", player("Steve").getOpenInventory().getTopInventory().getTitle());
    }

    @Test
    void stockpileSellsABowForItsPrice() {
        openStockpile();
        // The lightning bow in slot 13 costs 700: 10000 − 700 = 9300.
        assertShows(run("click Steve 13"), "to Steve: §aThank you for your purchase!", "to Steve: §6Your balance: §a9300.0$",
            "Steve receives BOW x1 \"§eLightning Bow\" lore [§7Lightning strikes where the arrow lands.]");
        assertShows(run("inv Steve"), "balance 9300.0", "0: BOW x1 \"§eLightning Bow\"");
    }

    @Test
    void stockpileRefusesTooLittleMoneyAndClosesTheMenu() {
        run("join Carl", "op Carl", "money Carl 700", "Carl: /custombows buy", "click Carl 11");
        // Carl's 700 equals the lightning bow's price, and the test expects that purchase to be
        // refused. The refusal closes the menu, so the second click finds nothing open and the TNT
        // bow is not bought either.
        String out = run("click Carl 13", "click Carl 12");
        assertShows(out, "to Carl: §cYou don't have enough money.", "Carl closes \"§8StockPile\"", "Carl has no inventory open");
        assertShows(run("inv Carl"), "balance 700.0");
        assertNull(player("Carl").getInventory().getItem(0));
    }

    @Test
    void stockpileRefusesABowWithoutItsPermission() {
        openStockpile();
        player("Steve").setOp(false);
        // These six stockpile bow slots each refuse a player who is not an operator, and no money
        // is taken.
        for (int slot : new int[] {10, 12, 14, 20, 22, 24}) {
            assertShows(run("click Steve " + slot), "to Steve: §cYou don't have permission to buy this bow.");
        }
        assertShows(run("inv Steve"), "balance 10000.0");
    }

    @Test
    void stockpileApollosAndWarriorBowsCarryTheirAttributes() {
        openStockpile();
        run("click Steve 23", "click Steve 24");
        // The amount 0.6 matches the +60% speed in the lore; the warrior bow's modifier is bound
        // to the main hand.
        assertShows(run("inv Steve"), "0: BOW x1 \"§eApollos Bow\" lore [§7+60% speed while held.]",
            "AttributeName:\"generic.movementSpeed\",Name:\"generic.movementSpeed\",Amount:0.6f,Operation:1",
            "1: BOW x1 \"§4Warrior Bow\"", "AttributeName:\"generic.maxHealth\"", "Slot:\"mainhand\"");
    }

    @Test
    void entityBowAsksForAMobInChat() {
        openStockpile();
        // The entity bow is paid for at once (10000 − 1000 = 9000), and the menu closes while the
        // mob type is awaited.
        assertShows(run("click Steve 10"), "to Steve: §6Your balance: §a9000.0$", "Please enter a mob ID in chat", "Steve closes");
        String out = run("Steve: ZOMBIE");
        assertShows(out, "to Steve: §aYour bow now shoots: ZOMBIE");
        // The typed type is taken from chat rather than broadcast, and the bow arrives only on the
        // next tick.
        assertLacks(out, "<Steve>", "receives");
        assertShows(run("tick"), "Steve receives BOW x1 \"§6Entity Bow §bZOMBIE\" lore [§7Shoots a mob.]");
        // Once the bow has been given, the same chat line is broadcast as usual.
        assertShows(run("Steve: ZOMBIE"), "<Steve> ZOMBIE");
    }

    @Test
    void natureBowRefundsAnUnknownTreeType() {
        openStockpile();
        // The nature bow costs 800 (10000 − 9200).
        assertShows(run("click Steve 14"), "§a9200.0$", "Please enter a treetype ID in chat");
        // An unknown tree type returns the 800, restoring 10000, and gives no bow.
        assertShows(run("Steve: PALM", "tick"), "to Steve: §cThat type does not exist. Your money was refunded.", "§a10000.0$");
        assertNull(player("Steve").getInventory().getItem(0));
    }

    @Test
    void natureBowGrowsTheChosenTree() {
        openStockpile();
        run("click Steve 14");
        assertShows(run("Steve: BIRCH", "tick"), "Steve receives BOW x1 \"§2Nature Bow §bBIRCH\"");
    }

    @Test
    void entityAndNatureBowsRefuseABlacklistedTypeAndRefund() {
        openStockpile();
        run("click Steve 10");
        // WITHER is barred for the entity bow and CHORUS_PLANT for the nature bow; each refusal
        // refunds in full.
        assertShows(run("Steve: WITHER", "tick"), "to Steve: §cThat type is not allowed.", "§a10000.0$");
        run("Steve: /custombows buy", "click Steve 11", "click Steve 14");
        assertShows(run("Steve: CHORUS_PLANT", "tick"), "to Steve: §cThat type is not allowed.", "§a10000.0$");
        assertNull(player("Steve").getInventory().getItem(0));
    }

    @Test
    void blackMarketSellsAnEntityBowForTheLorePrice() {
        run("Steve: /custombows buy", "click Steve 15");
        // The ghast bow at slot 1 costs 5000, the price shown in its lore, leaving 5000.
        assertShows(run("click Steve 1"), "to Steve: §6Your balance: §a5000.0$",
            "Steve receives BOW x1 \"§6Entity Bow §bGHAST\" lore [§7Shoots ghasts.]");
        // A second ghast bow at 5000, with exactly 5000 left, is refused and the menu closes.
        assertShows(run("click Steve 1"), "to Steve: §cYou don't have enough money.", "Steve closes \"§8Black Market\"");
        assertShows(run("inv Steve"), "balance 5000.0");
    }

    @Test
    void blackMarketRefusesPlayersWithoutItsPermission() {
        run("Steve: /custombows buy", "click Steve 15");
        player("Steve").setOp(false);
        // Permission for a black market bow is checked on the click, after the menu has opened.
        assertShows(run("click Steve 0"), "to Steve: §cYou don't have permission to buy this bow.");
        assertShows(run("inv Steve"), "balance 10000.0");
    }
}
