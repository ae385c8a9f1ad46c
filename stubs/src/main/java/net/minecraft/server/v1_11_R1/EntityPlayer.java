// Part of the stand-in host (stubs/), not the real server internals.
package net.minecraft.server.v1_11_R1;

public class EntityPlayer {
    public PlayerConnection playerConnection;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}
