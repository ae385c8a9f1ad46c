package net.zalnoza;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Counts the ticks of its runs, two a run since its callers schedule it every 2 ticks, and clears
 * one cooldown entry for the player once the count passes cooldown seconds' worth of ticks.
 */
public class CoolDownManager extends BukkitRunnable {

    private String name;
    private Player player;
    //in seconds
    private int cooldown;
    private int ticks = 0;

    public CoolDownManager(String name, Player player, Integer cooldown) {
        this.name = name;
        this.player = player;
        this.cooldown = cooldown;
    }

    @Override
    public void run() {
        ticks += 2;
        // At 20 ticks per second, cooldown 3 expires on the 31st run, 61 ticks after it started.
        if (ticks > cooldown * 20) {
            List<String> cooldownTypes = CustomBows.cooldownTracker.get(player);
            for (String string : cooldownTypes) {
                if (string.contains(name)) {
                    cooldownTypes.remove(name);
                    CustomBows.cooldownTracker.remove(player, name);
                    // Drops the player's key once no names remain.
                    if (CustomBows.cooldownTracker.get(player).isEmpty()) {
                        CustomBows.cooldownTracker.remove(player);
                    }
                    // Returning straight after the removal keeps the loop from iterating on past
                    // the list it just changed.
                    cancel();
                    return;
                }
            }

        }
    }
}
