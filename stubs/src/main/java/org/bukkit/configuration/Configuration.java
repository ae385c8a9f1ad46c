// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}
