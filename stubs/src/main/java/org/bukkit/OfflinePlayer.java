// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
