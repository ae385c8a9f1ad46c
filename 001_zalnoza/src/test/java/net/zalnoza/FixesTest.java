/*
 * Covers edge cases: a black market with a third entry, and two players waiting to name a type at
 * once. It also covers the give command's refusals, the exact cooldown length and the attribute
 * bonuses of given apollos and warrior bows.
 */
package net.zalnoza;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Edge cases of the shops, the give command, cooldowns and the attribute bows. */
class FixesTest extends PluginTestBase {

    @BeforeEach
    void players() {
        joinSteveAndAlex();
    }

    @Test
    void blackMarketWithThreeEntriesOpens() throws Exception {
        // A pig entry follows the creeper and ghast entries, so it shows in slot 2 and the menu
        // still ends with a pane at 26.
        editConfig("black_market_shop:\n", "black_market_shop:\n  pig:\n    mob_type: PIG\n    price: 100$\n");
        run("Steve: /custombows reload", "Steve: /custombows buy");
        assertShows(run("click Steve 15"), "Steve opens \"§8Black Market\"", "2: BOW x1", "26: STAINED_GLASS_PANE:15 x1");
    }

    @Test
    void treeTypeIsTakenWhileAnotherPlayersMobTypeIsAwaited() {
        run("Steve: /custombows buy", "click Steve 11", "click Steve 10");
        // Steve waits to name a mob while Carl buys a nature bow. Each typed type must reach its
        // own buyer's bow, so the pending choice is kept per player.
        run("join Carl", "op Carl", "money Carl 1000", "Carl: /custombows buy", "click Carl 11", "click Carl 14");
        assertShows(run("Carl: BIRCH", "tick"), "Carl receives BOW x1 \"§2Nature Bow §bBIRCH\"");
        assertShows(run("Steve: PIG", "tick"), "Steve receives BOW x1 \"§6Entity Bow §bPIG\"");
    }

    @Test
    void unknownBowIsTheOnlyRefusal() {
        // An unknown bow name gets only its own refusal, not the offline-player message as well.
        assertLacks(run("Steve: /custombows give Alex slingshot"), "not online");
    }

    @Test
    void offlinePlayerIsRefusedForNatureAndEntityBows() {
        String missing = "to Steve: §cThat player is not online.";
        assertShows(run("Steve: /custombows give Nobody naturebow BIRCH"), missing);
        assertShows(run("Steve: /custombows give Nobody entitybow PIG"), missing);
    }

    @Test
    void warriorHealthBonusKeepsItsFraction() {
        assertShows(run("Steve: /custombows buy", "click Steve 11"), "Name:\"generic.maxHealth\",Amount:0.5f");
    }

    @Test
    void cooldownLastsItsSecondsInTicks() {
        run("Steve: /custombows give Steve lightningbow", "shoot Steve 0", "tick 100");
        // 100 ticks after the shot the bow still refuses, and one tick more lets it fire. The
        // refused try at tick 100 does not restart the cooldown.
        assertShows(run("shoot Steve 0"), "This bow is on cooldown!");
        assertShows(run("tick 1", "shoot Steve 0"), "spawned ARROW");
    }

    @Test
    void givenApollosAndWarriorBowsCarryTheirBonus() {
        run("Steve: /custombows give Alex apollosbow", "Steve: /custombows give Alex warriorbow");
        // Given bows carry hidden attribute modifiers, with the 0.5 health amount kept as a
        // fraction.
        assertShows(run("inv Alex"), "0: BOW x1 \"§eApollos Bow\" lore [§7+60% speed while held.] flags [HIDE_ATTRIBUTES] "
            + "tag {AttributeModifiers:[{AttributeName:\"generic.movementSpeed\"", "Name:\"generic.maxHealth\",Amount:0.5f");
    }
}
