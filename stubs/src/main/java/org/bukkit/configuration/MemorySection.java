// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A section over one YAML map; a value it lacks is read from the same path of its defaults. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map;
    protected final MemorySection defaults;

    protected MemorySection(Map<String, Object> map, MemorySection defaults) {
        this.map = map;
        this.defaults = defaults;
    }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            MemorySection section = getConfigurationSection(path.substring(0, dot));
            return section == null ? null : section.get(path.substring(dot + 1));
        }
        Object value = map.get(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        // Ignores deep and gives only this section's own keys; Bukkit with deep true also lists
        // nested paths.
        return new LinkedHashSet<>(map.keySet());
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // Every item is converted, nulls and maps too; Bukkit keeps only strings, numbers,
                // booleans and characters.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public MemorySection getConfigurationSection(String path) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            MemorySection section = getConfigurationSection(path.substring(0, dot));
            return section == null ? null : section.getConfigurationSection(path.substring(dot + 1));
        }
        MemorySection defaultSection = defaults == null ? null : defaults.getConfigurationSection(path);
        Object value = map.get(path);
        return value instanceof Map ? new MemorySection((Map<String, Object>) value, defaultSection) : defaultSection;
    }
}
