/*
 * Gives Steve one custom bow at a time, shoots it from slot 0 and drives its arrow with "land"
 * (coordinates, a player or an entity number) and "tick". It then checks the printed effects: what
 * spawns, and what is struck, moved, burned, healed or stolen. Entity numbers count up as things
 * spawn, with Steve and Alex first, so the first later spawn is #3.
 */
package net.zalnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What each bow does when shot, as its arrow lands or hits, and as ticks pass. */
class BowTest extends PluginTestBase {

    @BeforeEach
    void players() {
        joinSteveAndAlex();
    }

    /** Gives Steve the bow in slot 0 and shoots it. */
    String shoot(String bow) {
        // Steve's inventory starts empty, so the bow lands in slot 0 and any item given after it
        // goes to slot 1.
        return run("Steve: /custombows give Steve " + bow, "shoot Steve 0");
    }

    @Test
    void tntBowThrowsPrimedTntInsteadOfTheArrow() {
        run("Steve: /custombows give Steve tntbow", "give Steve TNT 2");
        // The TNT is #4 because the arrow of the cancelled shot already took #3.
        assertShows(run("shoot Steve 0"), "spawned PRIMED_TNT #4 at 0.0 64.0 0.0", "Steve's shot is cancelled");
        assertShows(run("look"), "PRIMED_TNT #4 at 0.0 64.0 0.0 velocity (0.00, 0.00, 3.00)");
    }

    @Test
    void entityBowLaunchesItsMob() {
        String out = shoot("entitybow ZOMBIE");
        assertShows(out, "spawned ZOMBIE #4 at 0.0 65.6 1.0", "Steve's shot is cancelled");
        assertShows(run("look"), "ZOMBIE #4 at 0.0 65.6 1.0 velocity (0.00, 0.00, 2.00)");
    }

    @Test
    void lightningBowStrikesWhereTheArrowLands() {
        assertShows(shoot("lightningbow"), "spawned ARROW #3");
        assertShows(run("land Steve 5 64 20"), "ARROW #3 lands at 5.0 64.0 20.0", "lightning strikes at 5.0 64.0 20.0");
    }

    @Test
    void natureBowGrowsItsTreeWhereTheArrowLands() {
        shoot("naturebow DARK_OAK");
        assertShows(run("land Steve 5 64 20"), "DARK_OAK tree grows at 5.0 64.0 20.0");
    }

    @Test
    void teleportBowMovesTheShooterKeepingItsFacing() {
        player("Steve").teleport(new Location(console.getServer().getWorld(), 0, 64, 0, 90, 10));
        shoot("teleportbow");
        assertShows(run("land Steve -8 60 3"), "Steve teleported to -8.0 60.0 3.0 yaw 90 pitch 10");
    }

    @Test
    void attractionBowPullsTheEntityHitToTheShooter() {
        run("spawn PIG 0 64 10");
        shoot("attractionbow");
        // "land Steve 3" sends the arrow into entity #3, the pig, which is then moved to Steve's
        // spot at 0 64 0.
        assertShows(run("land Steve 3"), "ARROW #4 hits PIG #3", "PIG #3 teleported to 0.0 64.0 0.0");
    }

    @Test
    void fireBowBurnsLivingEntitiesNearTheLanding() {
        run("spawn ZOMBIE 2 64 6", "spawn ARMOR_STAND 3 64 6", "spawn PIG 30 64 30");
        shoot("firebow");
        String out = run("land Steve 3 64 7");
        // The zombie at 2 64 6 is near the landing at 3 64 7 and burns, with lava particles at its
        // own spot sent to both players. The armour stand is as close but is not set alight, and
        // neither the pig at 30 64 30 nor Steve burns.
        assertShows(out, "ZOMBIE #3 is on fire for 80 ticks", "packet to Steve: particles LAVA x20 at 2.0 64.0 6.0",
            "packet to Alex: particles LAVA x20");
        assertLacks(out, "ARMOR_STAND #4 is on fire", "PIG", "Steve is on fire");
    }

    @Test
    void iceBowHoldsTheEntityHitForFortyOneTicks() {
        run("spawn ZOMBIE 0 64 10");
        shoot("icebow");
        assertShows(run("land Steve 3"), "Steve hears BLOCK_GLASS_BREAK", "Steve hears BLOCK_FIRE_EXTINGUISH");
        String out = run("tick 60");
        // Over 60 ticks the zombie is put back at 0 64 10 on 41 of them, with a snow particle
        // packet each time, so the hold stops before the 60 ticks run out.
        assertEquals(41, count(out, "ZOMBIE #3 teleported to 0.0 64.0 10.0"));
        assertEquals(41, count(out, "packet to Alex: particles SNOW_SHOVEL x20"));
    }

    @Test
    void lifestealBowHealsTheShooterOnAHit() {
        player("Steve").setHealth(10);
        shoot("lifestealbow");
        // Steve gains 3 health (10 to 13), shown as +1.5 in the message, while Alex drops 6 (20 to
        // 14).
        assertShows(run("land Steve Alex"), "Steve health 10.0 -> 13.0", "to Steve: §a[+1.5] Health",
            "packet to Alex: particles HEART x1", "Alex health 20.0 -> 14.0");
        player("Steve").setHealth(17);
        // 200 ticks let the cooldown pass; from 17 the same gain of 3 brings Steve to 20.
        run("tick 200", "shoot Steve 0");
        assertShows(run("land Steve Alex"), "Steve health 17.0 -> 20.0", "to Steve: §a[+1.5] Health");
    }

    @Test
    void lifestealEndsWithAnArrowThatHitsNoEntity() {
        shoot("lifestealbow");
        // The lifesteal arrow lands on a block. A plain bow, given into slot 1, is then shot at
        // Alex, and that hit must not heal Steve.
        run("land Steve 4 64 9", "give Steve BOW", "shoot Steve 1");
        assertLacks(run("land Steve Alex"), "Health", "HEART");
    }

    @Test
    void thiefBowStealsAPieceOfArmourByChance() throws Exception {
        // A chance of 100 makes the steal certain. Steve gets one of Alex's four iron pieces,
        // leaving three worn, and the stolen piece goes to slot 1 beside the bow.
        editConfig("steal_chance: 25", "steal_chance: 100");
        run("Steve: /custombows reload", "equip Alex IRON_HELMET", "equip Alex IRON_CHESTPLATE", "equip Alex IRON_LEGGINGS",
            "equip Alex IRON_BOOTS");
        shoot("thiefbow");
        assertShows(run("land Steve Alex"), "to Steve: §a>> We gripped onto the enemy!", "Steve receives IRON_");
        PlayerInventory alex = player("Alex").getInventory();
        int worn = 0;
        for (Object piece : new Object[] {alex.getHelmet(), alex.getChestplate(), alex.getLeggings(), alex.getBoots()}) {
            worn += piece == null ? 0 : 1;
        }
        assertEquals(3, worn);
        assertShows(player("Steve").getInventory().getItem(1).getType().name(), "IRON_");
    }

    @Test
    void thiefBowFailsPastItsChanceAndOnAMob() throws Exception {
        // With a chance of 0 the steal from Alex fails and says so.
        editConfig("steal_chance: 25", "steal_chance: 0");
        run("Steve: /custombows reload", "equip Alex IRON_HELMET", "spawn ZOMBIE 0 64 5");
        shoot("thiefbow");
        assertShows(run("land Steve Alex"), "to Steve: §c>> Could not steal the item...");
        run("tick 200", "shoot Steve 0");
        // After the cooldown the arrow hits the zombie (#3); that gives Steve no message and no
        // item.
        assertLacks(run("land Steve 3"), "to Steve");
        assertNull(player("Steve").getInventory().getItem(1));
    }

    @Test
    void machineGunBowFiresTwentyOneArrowsOverTheNextTicks() {
        assertShows(shoot("machinegunbow"), "Steve's shot is cancelled");
        String out = run("tick 100");
        // The one shot is cancelled, and 21 arrows follow over later ticks, each with a blast
        // sound at 0 65.6 1.0 and a smoke effect.
        assertEquals(21, count(out, "spawned ARROW"));
        assertEquals(21, count(out, "sound ENTITY_FIREWORK_LARGE_BLAST at 0.0 65.6 1.0"));
        assertEquals(21, count(out, "effect SMOKE"));
    }

    @Test
    void apollosAndWarriorBowsShootNormalArrows() {
        // The apollos and warrior bows are bought from the stockpile (11 opens it, then 23 and
        // 24), so they sit in slots 0 and 1.
        run("Steve: /custombows buy", "click Steve 11", "click Steve 23", "click Steve 24");
        assertShows(run("shoot Steve 0"), "spawned ARROW");
        assertShows(run("shoot Steve 1"), "spawned ARROW");
        // Neither an arrow landing on a block nor one hitting Alex gives any effect.
        assertLacks(run("land Steve 0 64 9", "land Steve Alex"), "lightning", "teleported", "fire", "packet");
    }
}
