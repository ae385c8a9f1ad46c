// Part of the stand-in host (stubs/), not the real server internals.
package net.minecraft.server.v1_11_R1;

public class NBTTagInt extends NBTBase {
    private final int data;

    public NBTTagInt(int data) {
        this.data = data;
    }

    @Override
    public NBTTagInt clone() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
