/*
 * Adds attribute modifiers and an enchantment shine to bow stacks. nmsCraft converts a Bukkit
 * stack to a server stack and keeps or creates its NBT tag. It then writes an AttributeModifiers
 * list holding a speed modifier, a max-health modifier, both or neither, and converts the result
 * back into a new Bukkit stack. addGlow changes the stack it is given and returns that same stack.
 */
package net.zalnoza;

import net.minecraft.server.v1_11_R1.NBTTagCompound;
import net.minecraft.server.v1_11_R1.NBTTagFloat;
import net.minecraft.server.v1_11_R1.NBTTagInt;
import net.minecraft.server.v1_11_R1.NBTTagList;
import net.minecraft.server.v1_11_R1.NBTTagString;

import org.bukkit.craftbukkit.v1_11_R1.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NMSBow {

    // The ItemStack of this custom Bow
    private ItemStack stack;

    public NMSBow(ItemStack stack) {
        this.stack = stack;
    }

    public static ItemStack nmsCraft(ItemStack it, boolean hpBonus, boolean speedBonus) {

        net.minecraft.server.v1_11_R1.ItemStack bow = CraftItemStack.asNMSCopy(it);
        // Reusing the existing tag keeps whatever the stack already carries, such as its display
        // name; only the AttributeModifiers key is overwritten.
        NBTTagCompound bowTag = bow.hasTag() ? bow.getTag() : new NBTTagCompound();

        // The list is built fresh on every call. Calling with both flags false therefore strips
        // any modifiers the stack had, and repeated calls never add up.
        NBTTagList modifiers = new NBTTagList();

        if (speedBonus) {
            NBTTagCompound speed = new NBTTagCompound();
            speed.set("AttributeName", new NBTTagString("generic.movementSpeed"));
            speed.set("Name",  new NBTTagString("generic.movementSpeed"));
            speed.set("Amount", new NBTTagFloat(0.6F));
            speed.set("Operation", new NBTTagInt(1));
            speed.set("UUIDLeast", new NBTTagInt(894654));
            speed.set("UUIDMost", new NBTTagInt(2872));
            // The mainhand slot makes the modifier apply only while the bow is held in the main
            // hand.
            speed.set("Slot", new NBTTagString("mainhand"));
            modifiers.add(speed);
        }

        if (hpBonus) {
            NBTTagCompound health = new NBTTagCompound();
            health.set("AttributeName", new NBTTagString("generic.maxHealth"));
            health.set("Name",  new NBTTagString("generic.maxHealth"));
            // Divided as a float, so a config value of 15 gives a bonus of 1.5 × base health.
            health.set("Amount", new NBTTagFloat(CustomBows.pl.getConfig().getInt("warrior_bow.health") / 10F));
            health.set("Operation", new NBTTagInt(1));
            health.set("UUIDLeast", new NBTTagInt(894654));
            health.set("UUIDMost", new NBTTagInt(2872));
            health.set("Slot", new NBTTagString("mainhand"));
            modifiers.add(health);
        }

        bowTag.set("AttributeModifiers", modifiers);
        bow.setTag(bowTag);
        return CraftItemStack.asBukkitCopy(bow);
    }

    public static ItemStack addGlow(ItemStack item) {
        if (item == null) {
            return null;
        }
        else {
            // Adding an enchantment and then HIDE_ENCHANTS gives the item the enchanted shine
            // without showing an enchantment line in its tooltip.
            item.addUnsafeEnchantment(Enchantment.WATER_WORKER, 1);
            ItemMeta meta = item.getItemMeta();
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            item.setItemMeta(meta);
        }
        return item;
    }
}
