/*
 * Keeps the settings of one particle effect. Each sendAll call packs them into a single particle
 * packet and writes it straight to every online player's connection.
 */
package net.zalnoza;

import net.minecraft.server.v1_11_R1.EnumParticle;
import net.minecraft.server.v1_11_R1.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ParticleManager {

    // The particle effect and where it shows
    private EnumParticle type;
    /**
     * Only the reference is stored, so a caller that later moves this Location changes where the
     * next sendAll shows the effect.
     */
    private Location location;
    private boolean longDistance;
    private float offsetX;
    private float offsetY;
    private float offsetZ;
    private float speed;
    private int count;

    public ParticleManager(EnumParticle type, Location location, boolean longDistance, float offsetX, float offsetY,
            float offsetZ, float speed, int count) {
        this.type = type;
        this.location = location;
        this.longDistance = longDistance;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.speed = speed;
        this.count = count;
    }

    /**
     * Builds one particle packet from these values and sends it to every online player.
     */
    public void sendAll() {
        // The packet takes float coordinates, so the doubles are narrowed here; the one packet
        // object is then reused for every player.
        PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(type, longDistance,
                (float) location.getX(), (float) location.getY(), (float) location.getZ(),
                offsetX, offsetY, offsetZ, speed, count);

        // Each online player is cast to CraftPlayer to reach its connection, so any other Player
        // type would throw ClassCastException.
        for (Player player : Bukkit.getOnlinePlayers()) {
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        }
    }
}
