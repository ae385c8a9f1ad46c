// Part of the stand-in host (stubs/), not the real server internals.
package net.minecraft.server.v1_11_R1;

import java.util.function.Consumer;

/** A player's network connection: every packet sent on it is printed. */
public class PlayerConnection {
    private final String playerName;
    private final Consumer<String> out;

    public PlayerConnection(String playerName, Consumer<String> out) {
        this.playerName = playerName;
        this.out = out;
    }

    public void sendPacket(Packet<?> packet) {
        out.accept("packet to " + playerName + ": " + packet);
    }
}
