/*
 * Gives Steve all thirteen custom bows in slots 0 to 12 and a plain bow in slot 13. It checks that
 * enchanting each custom bow is cancelled with a message unless allow_enchants is set true.
 */
package net.zalnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Enchanting. */
class EnchantTest extends PluginTestBase {
    static final String[] BOWS = {"tntbow", "lightningbow", "naturebow BIRCH", "entitybow PIG", "teleportbow", "attractionbow",
        "machinegunbow", "firebow", "icebow", "lifestealbow", "thiefbow", "apollosbow", "warriorbow"};

    @BeforeEach
    void steveWithEveryBow() {
        joinSteveAndAlex();
        for (String bow : BOWS) {
            run("Steve: /custombows give Steve " + bow);
        }
        run("give Steve BOW");
    }

    @Test
    void customBowsCannotBeEnchanted() {
        for (int slot = 0; slot < BOWS.length; slot++) {
            assertShows(run("enchant Steve " + slot), "to Steve: §cCustom bows can't be enchanted.", "Steve's enchanting is cancelled");
        }
        // The plain bow in slot 13 enchants with no other output, so only the custom bows are
        // refused.
        assertEquals("Steve enchants BOW x1", run("enchant Steve " + BOWS.length));
    }

    @Test
    void everyBowCanBeEnchantedWhenAllowed() throws Exception {
        editConfig("allow_enchants: false", "allow_enchants: true");
        run("Steve: /custombows reload");
        for (int slot = 0; slot < BOWS.length; slot++) {
            // The quote after "BOW x1" shows each enchanted item still carries its custom name.
            assertShows(run("enchant Steve " + slot), "Steve enchants BOW x1 \"");
        }
    }
}
