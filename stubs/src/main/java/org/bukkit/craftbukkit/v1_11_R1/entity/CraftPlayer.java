// Part of the stand-in host (stubs/), not the real server.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_11_R1.inventory.CraftInventoryPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** An online player: an operator has every permission, anyone else none. */
public class CraftPlayer extends CraftLivingEntity implements Player {
    private final String name;
    private final CraftInventoryPlayer inventory;
    private final EntityPlayer handle;
    private boolean op;
    private InventoryView view;

    public CraftPlayer(CraftWorld world, int id, String name, Location location) {
        super(world, id, EntityType.PLAYER, location);
        this.name = name;
        inventory = new CraftInventoryPlayer(name, world::print);
        handle = new EntityPlayer(new PlayerConnection(name, world::print));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        world.print("to " + name + ": " + message);
    }

    @Override
    public void chat(String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
        world.getServer().callEvent(event);
        if (!event.isCancelled()) {
            world.print("<" + name + "> " + message);
        }
    }

    @Override
    public CraftInventoryPlayer getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        // Null until openInventory is called and after closeInventory, unlike a server, which then
        // gives the player's own inventory view.
        return view;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(inventory, this.inventory, this);
        world.print(name + " opens \"" + inventory.getTitle() + "\"" + inventory);
        return view;
    }

    @Override
    public void closeInventory() {
        if (view != null) {
            world.print(name + " closes \"" + view.getTopInventory().getTitle() + "\"");
        }
        view = null;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Volume and pitch are ignored here; a server sends both to the client.
        world.print(name + " hears " + sound + " at " + location);
    }

    @Override
    public String toString() {
        return name;
    }
}
