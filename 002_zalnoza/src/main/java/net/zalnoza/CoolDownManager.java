/*
 * Bukkit task that, once its run count passes the cooldown, removes one named cooldown for one
 * player from CustomBows.cooldownTracker and then cancels itself.
 */
package net.zalnoza;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CoolDownManager extends BukkitRunnable {

    private String name;
    private Player player;
    private int cooldown, ticks = 0;



    public CoolDownManager(String name, Player player, Integer cooldown) {
        this.name = name;
        this.player = player;
        this.cooldown = cooldown;

    }

    public void run() {
        ticks++;
        // With cooldown 3 the check first passes on run 61. If the task runs every tick, that is
        // just over three seconds at 20 ticks per second.
        if(ticks > cooldown * 20) {
            List<String> cooldownTypes = CustomBows.cooldownTracker.get(player);
            Iterator<Map.Entry<Player, List<String>>> iterator = CustomBows.cooldownTracker.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<Player, List<String>> item = iterator.next();
                // The method returns right after handling the match, so removing the player from
                // the map does not disturb the iterator.
                if(item.getKey().equals(player)) {
                    cooldownTypes.remove(name);
                    item.setValue(cooldownTypes);
                    // Dropping a player whose list is empty keeps the tracker free of empty
                    // entries.
                    if(cooldownTypes.isEmpty()) {
                        CustomBows.cooldownTracker.remove(player);
                    }
                    cancel();
                    return;
                }
            }
            // player is no longer tracked, nothing left to clear
            cancel();
        }
    }
}
