// Part of the stand-in host (stubs/), not the real server internals.
package net.minecraft.server.v1_11_R1;

public class NBTTagFloat extends NBTBase {
    private final float data;

    public NBTTagFloat(float data) {
        this.data = data;
    }

    @Override
    public NBTTagFloat clone() {
        return this;
    }

    @Override
    public String toString() {
        return data + "f";
    }
}
