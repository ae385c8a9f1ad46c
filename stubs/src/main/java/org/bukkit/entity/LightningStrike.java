// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.entity;

public interface LightningStrike extends Entity {
}
