// Part of the stand-in host (stubs/), not the real server internals.
package net.minecraft.server.v1_11_R1;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();

    public void add(NBTBase value) {
        list.add(value);
    }

    @Override
    public NBTTagList clone() {
        NBTTagList copy = new NBTTagList();
        list.forEach(value -> copy.add(value.clone()));
        return copy;
    }

    @Override
    public String toString() {
        return list.toString().replace(", ", ",");
    }
}
