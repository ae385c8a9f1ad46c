// Part of the stand-in host (stubs/), not the real server.
package org.bukkit.craftbukkit.v1_11_R1.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.server.v1_11_R1.NBTTagCompound;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

/** An item's meta: name, lore, flags, enchantments, and the NBT tags Bukkit has no field for. */
public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    NBTTagCompound tag;

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // The restriction flag is ignored and any level is stored; Bukkit refuses a level above
        // the enchantment's maximum unless the flag is set.
        return !Objects.equals(enchants.put(ench, level), level);
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag flag : itemFlags) {
            flags.add(flag);
        }
    }

    @Override
    public CraftMetaItem clone() {
        CraftMetaItem copy = new CraftMetaItem();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.flags = EnumSet.copyOf(flags);
        copy.enchants = new LinkedHashMap<>(enchants);
        copy.tag = tag;
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CraftMetaItem)) {
            return false;
        }
        CraftMetaItem other = (CraftMetaItem) obj;
        return Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore)
                && flags.equals(other.flags) && enchants.equals(other.enchants) && Objects.equals(tag, other.tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, flags, enchants, tag);
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : "\"" + displayName + "\"") + (lore == null ? "" : " lore " + lore)
                + (flags.isEmpty() ? "" : " flags " + flags) + (enchants.isEmpty() ? "" : " enchants " + enchants)
                + (tag == null ? "" : " tag " + tag);
    }
}
