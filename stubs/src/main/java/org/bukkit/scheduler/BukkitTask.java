// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
