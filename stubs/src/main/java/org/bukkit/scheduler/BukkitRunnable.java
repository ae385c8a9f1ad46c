// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.scheduler;

import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    /** The first run comes once delay ticks have passed (the next tick for 0), then one every period ticks. */
    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        task = ((CraftServer) plugin.getServer()).runTaskTimer(this, delay, period);
        return task;
    }

    public synchronized void cancel() {
        task.cancel();
    }
}
