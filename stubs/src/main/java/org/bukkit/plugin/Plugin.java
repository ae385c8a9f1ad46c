// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();

    Server getServer();

    FileConfiguration getConfig();

    void onEnable();

    void onDisable();
}
