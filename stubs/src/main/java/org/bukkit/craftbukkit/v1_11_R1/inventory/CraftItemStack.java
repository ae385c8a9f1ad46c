// Part of the stand-in host (stubs/), not the real server.
package org.bukkit.craftbukkit.v1_11_R1.inventory;

import net.minecraft.server.v1_11_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** Copies between Bukkit stacks and server stacks; the NBT tag goes along both ways. */
public final class CraftItemStack extends ItemStack {
    private CraftItemStack() {
        super(Material.AIR);
    }

    public static net.minecraft.server.v1_11_R1.ItemStack asNMSCopy(ItemStack original) {
        NBTTagCompound tag = original.hasItemMeta() ? ((CraftMetaItem) original.getItemMeta()).tag : null;
        return new net.minecraft.server.v1_11_R1.ItemStack(original.clone(), tag == null ? null : tag.clone());
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_11_R1.ItemStack original) {
        ItemStack copy = original.asBukkit().clone();
        if (copy.hasItemMeta() || original.hasTag()) {
            CraftMetaItem meta = (CraftMetaItem) copy.getItemMeta();
            meta.tag = original.hasTag() ? original.getTag().clone() : null;
            copy.setItemMeta(meta);
        }
        return copy;
    }
}
