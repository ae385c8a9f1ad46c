// Part of the stand-in host (stubs/), not the real server internals.
package net.minecraft.server.v1_11_R1;

public interface Packet<T> {
}
