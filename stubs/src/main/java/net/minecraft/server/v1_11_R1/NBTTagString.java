// Part of the stand-in host (stubs/), not the real server internals.
package net.minecraft.server.v1_11_R1;

public class NBTTagString extends NBTBase {
    private final String data;

    public NBTTagString(String data) {
        this.data = data;
    }

    @Override
    public NBTTagString clone() {
        return this;
    }

    @Override
    public String toString() {
        return "\"" + data + "\"";
    }
}
