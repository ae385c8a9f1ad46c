// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.event;

public abstract class Event {
}
