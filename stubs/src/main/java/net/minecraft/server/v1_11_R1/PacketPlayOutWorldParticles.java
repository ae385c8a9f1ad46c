// Part of the stand-in host (stubs/), not the real server internals.
package net.minecraft.server.v1_11_R1;

public class PacketPlayOutWorldParticles implements Packet<Object> {
    private final String text;

    public PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z,
            float offsetX, float offsetY, float offsetZ, float speed, int count, int... data) {
        // The data arguments are ignored; the real packet keeps them.
        text = String.format("particles %s x%d at %.1f %.1f %.1f offset %.2f %.2f %.2f speed %.2f%s", particle, count,
                x, y, z, offsetX, offsetY, offsetZ, speed, longDistance ? " long-distance" : "");
    }

    @Override
    public String toString() {
        return text;
    }
}
