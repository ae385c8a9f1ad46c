// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.inventory;

public interface InventoryHolder {
}
