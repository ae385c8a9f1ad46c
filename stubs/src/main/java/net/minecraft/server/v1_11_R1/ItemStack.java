// Part of the stand-in host (stubs/), not the real server internals.
package net.minecraft.server.v1_11_R1;

/** The server's copy of an item: the Bukkit stack it came from, and its NBT tag. */
public final class ItemStack {
    private final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack item, NBTTagCompound tag) {
        this.item = item;
        this.tag = tag;
    }

    public org.bukkit.inventory.ItemStack asBukkit() {
        return item;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
