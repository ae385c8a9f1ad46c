// Part of the stand-in host (stubs/), not the real server internals.
package net.minecraft.server.v1_11_R1;

/** A tag; two tags are equal when they print the same. */
public abstract class NBTBase {
    @Override
    public abstract NBTBase clone();

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NBTBase && obj.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
