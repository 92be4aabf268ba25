// Stand-in for the Bukkit API's MemoryConfiguration (no registry here serves it): values and sections under dotted
// paths, with defaults that fill in what is not set.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemoryConfiguration implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private MemoryConfiguration defaults;

    @Override
    public Set<String> getKeys(boolean deep) {
        // Gives only the top-level keys whatever deep is, unlike Bukkit, where true adds every
        // nested path.
        return new LinkedHashSet<>(map.keySet());
    }

    public Map<String, Object> getValues(boolean deep) {
        return new LinkedHashMap<>(map);
    }

    public Object get(String path) {
        Object value = find(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    private Object find(String path) {
        MemoryConfiguration section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.map.get(keys[i]) instanceof MemoryConfiguration child)) {
                return null;
            }
            section = child;
        }
        return section.map.get(keys[keys.length - 1]);
    }

    /** Sets the value at the path, making the sections on the way; null removes it. */
    public void set(String path, Object value) {
        MemoryConfiguration section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof MemoryConfiguration)) {
                if (value == null) {
                    return;
                }
                // The new section has no defaults, so reads through it never fall back to the
                // root's defaults, unlike Bukkit's nested sections.
                child = new MemoryConfiguration();
                section.map.put(keys[i], child);
            }
            section = (MemoryConfiguration) child;
        }
        if (value == null) {
            section.map.remove(keys[keys.length - 1]);
        } else {
            section.map.put(keys[keys.length - 1], value);
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return find(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public long getLong(String path) {
        return get(path) instanceof Number number ? number.longValue() : 0;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                if (value != null) {
                    list.add(value.toString());
                }
            }
        }
        return list;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        // A section found only in the defaults comes back as the defaults' own section, where
        // Bukkit makes a new empty one here.
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new MemoryConfiguration();
        }
        defaults.set(path, value);
    }

    public void setDefaults(MemoryConfiguration defaults) {
        this.defaults = defaults;
    }

    public MemoryConfiguration getDefaults() {
        return defaults;
    }
}
