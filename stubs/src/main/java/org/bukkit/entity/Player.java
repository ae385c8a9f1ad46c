// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

public interface Player extends HumanEntity, OfflinePlayer {
    void setOp(boolean value);

    void chat(String message);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
