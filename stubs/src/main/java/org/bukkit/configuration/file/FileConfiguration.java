// Part of the stand-in host (stubs/), not the real server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file's values, read and written with SnakeYAML. */
public class FileConfiguration extends MemorySection implements Configuration {
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfiguration(Map<String, Object> values, FileConfiguration defaults) {
        super(values, defaults);
    }

    public FileConfigurationOptions options() {
        return options;
    }

    /** Writes the values, and with copyDefaults on, every default they lack. */
    public void save(File file) throws IOException {
        if (options.copyDefaults() && defaults != null) {
            // Copies missing defaults into the values themselves, so they stay set after saving;
            // Bukkit only writes them out and leaves the values unchanged.
            copyMissing(((FileConfiguration) defaults).map, map);
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new Yaml(dumper).dump(map).getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object mine = to.get(entry.getKey());
            if (mine == null) {
                to.put(entry.getKey(), entry.getValue());
            } else if (mine instanceof Map && entry.getValue() instanceof Map) {
                copyMissing((Map<String, Object>) entry.getValue(), (Map<String, Object>) mine);
            }
        }
    }

    public static Map<String, Object> read(InputStream in) throws IOException {
        Map<String, Object> values = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        return values == null ? new LinkedHashMap<>() : values;
    }
}
