// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a few of Bukkit's Server methods.
 */
public interface Server {
    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    BukkitScheduler getScheduler();

    PluginCommand getPluginCommand(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine);

    Player getPlayer(String name);

    Collection<? extends Player> getOnlinePlayers();

    int broadcastMessage(String message);

    Inventory createInventory(InventoryHolder owner, int size, String title);

    void shutdown();
}
