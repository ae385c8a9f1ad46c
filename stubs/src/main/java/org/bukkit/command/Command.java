// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.command;

public abstract class Command {
    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
