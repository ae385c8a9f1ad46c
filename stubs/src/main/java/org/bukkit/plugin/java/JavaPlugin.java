// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the server that loads the plug-in, before onEnable. */
    public final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        // Unlike Bukkit's JavaPlugin, which also tries the plug-in-prefixed name and gives null
        // for another plug-in's command, this stub returns whatever the server holds under the
        // name.
        return server.getPluginCommand(name);
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml from the data folder, with the jar's config.yml as its defaults. */
    public void reloadConfig() {
        try {
            FileConfiguration defaults = null;
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                if (in != null) {
                    defaults = new FileConfiguration(FileConfiguration.read(in), null);
                }
            }
            File file = new File(dataFolder, "config.yml");
            Map<String, Object> values = new LinkedHashMap<>();
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    values = FileConfiguration.read(in);
                }
            }
            config = new FileConfiguration(values, defaults);
        } catch (IOException e) {
            // Bukkit logs a config that cannot be loaded and carries on, while this stub throws.
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            // Bukkit logs a failed save instead of throwing, as this stub does.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
