/*
 * Checks that the TNT bow refuses a shot with no TNT and takes one TNT per shot. It also checks
 * that a bow refuses shots until its cooldown has passed.
 */
package net.zalnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ammo and cooldowns. */
class AmmoAndCooldownTest extends PluginTestBase {

    /**
     * The bow goes to slot 0, so TNT given later lands in slot 1, the slot the checks below read.
     */
    @BeforeEach
    void steveWithATntBow() {
        joinSteveAndAlex();
        run("Steve: /custombows give Steve tntbow");
    }

    @Test
    void tntBowNeedsTntAndTakesOne() {
        String out = run("shoot Steve 0");
        assertShows(out, "to Steve: §cYou need ammo: TNT", "Steve's shot is cancelled");
        assertLacks(out, "spawned");
        run("give Steve TNT 3");
        assertShows(run("shoot Steve 0"), "spawned PRIMED_TNT");
        assertEquals(2, player("Steve").getInventory().getItem(1).getAmount());
    }

    @Test
    void theLastTntIsTakenFromItsSlot() {
        run("give Steve TNT 1");
        assertShows(run("shoot Steve 0"), "spawned PRIMED_TNT");
        assertNull(player("Steve").getInventory().getItem(1));
    }

    @Test
    void aBowOnCooldownRefusesUntilTheCooldownHasPassed() {
        run("give Steve TNT 10", "Steve: /custombows give Steve lightningbow");
        run("shoot Steve 0");
        assertShows(run("shoot Steve 0"), "to Steve: §c>> This bow is on cooldown!", "Steve's shot is cancelled");
        // The refused shot took no TNT: ten were given, the first shot spent one, and nine are
        // left.
        assertEquals(9, player("Steve").getInventory().getItem(1).getAmount());
        // Slot 2 holds the lightning bow, which still fires, so the TNT bow's cooldown does not
        // block a different bow.
        assertShows(run("shoot Steve 2"), "spawned ARROW");
        run("tick 1000");
        assertShows(run("shoot Steve 0"), "spawned PRIMED_TNT");
    }
}
