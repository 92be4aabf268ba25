// Stand-in for the Bukkit API's YamlConfiguration (no registry here serves it): YAML through SnakeYAML; a Location is
// kept in the map form that Bukkit writes.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.MemoryConfiguration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private static final String LOCATION = "org.bukkit.Location";

    /** The file's configuration; a file that is missing or can't be read gives an empty one. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) {
                config.load(file);
            }
        } catch (IOException | RuntimeException e) {
            Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
        }
        return config;
    }

    @Override
    public void loadFromString(String contents) {
        map.clear();
        // A top level that is not a map leaves this empty, where Bukkit throws
        // InvalidConfigurationException; comments in the text are dropped.
        if (new Yaml().load(contents) instanceof Map<?, ?> root) {
            root.forEach((key, value) -> set(String.valueOf(key), fromYaml(value)));
        }
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options().header();
        return (header == null ? "" : "# " + header.replace("\n", "\n# ") + "\n\n") + new Yaml(options).dump(toYaml(this));
    }

    private static Object fromYaml(Object value) {
        if (!(value instanceof Map<?, ?> map)) {
            return value;
        }
        // Only a Location is rebuilt from a tagged map; other types become plain sections, and an
        // unknown world gives null where Bukkit throws.
        if (LOCATION.equals(map.get("=="))) {
            return new Location(Bukkit.getWorld(String.valueOf(map.get("world"))), number(map, "x"), number(map, "y"),
                    number(map, "z"), (float) number(map, "yaw"), (float) number(map, "pitch"));
        }
        MemoryConfiguration section = new MemoryConfiguration();
        map.forEach((key, child) -> section.set(String.valueOf(key), fromYaml(child)));
        return section;
    }

    private static double number(Map<?, ?> map, String key) {
        return map.get(key) instanceof Number number ? number.doubleValue() : 0;
    }

    private static Object toYaml(Object value) {
        if (value instanceof MemoryConfiguration section) {
            Map<String, Object> map = new LinkedHashMap<>();
            section.getValues(false).forEach((key, child) -> map.put(key, toYaml(child)));
            return map;
        }
        if (value instanceof Location location) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("==", LOCATION);
            map.put("world", location.getWorld().getName());
            map.put("x", location.getX());
            map.put("y", location.getY());
            map.put("z", location.getZ());
            map.put("pitch", (double) location.getPitch());
            map.put("yaw", (double) location.getYaw());
            return map;
        }
        return value;
    }
}
