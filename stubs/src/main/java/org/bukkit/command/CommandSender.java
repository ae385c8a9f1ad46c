// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
