// Part of the stand-in host (stubs/), not the real server internals.
package net.minecraft.server.v1_11_R1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class NBTTagCompound extends NBTBase {
    /**
     * Insertion order is kept, so toString lists keys in the order they were set, as the tests'
     * exact tag text expects; the server's own compound uses a hash map with no set order.
     */
    private final Map<String, NBTBase> map = new LinkedHashMap<>();

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        map.forEach((key, value) -> copy.set(key, value.clone()));
        return copy;
    }

    @Override
    public String toString() {
        return map.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
