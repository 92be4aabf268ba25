// Stand-in for the Bukkit API's YamlConfigurationOptions (no registry here serves it).
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemoryConfiguration;

public class YamlConfigurationOptions {
    private final FileConfiguration configuration;
    private String header;

    YamlConfigurationOptions(FileConfiguration configuration) {
        this.configuration = configuration;
    }

    /** With true, copies each default that is not set into the configuration, so that a save writes it. */
    public YamlConfigurationOptions copyDefaults(boolean value) {
        MemoryConfiguration defaults = configuration.getDefaults();
        if (value && defaults != null) {
            defaults.getValues(false).forEach((key, def) -> {
                if (!configuration.isSet(key)) {
                    configuration.set(key, def);
                }
            });
        }
        return this;
    }

    public YamlConfigurationOptions header(String value) {
        header = value;
        return this;
    }

    public String header() {
        return header;
    }
}
