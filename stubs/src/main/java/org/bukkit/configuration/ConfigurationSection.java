// Stand-in for the Bukkit API's ConfigurationSection (no registry here serves it); MemoryConfiguration implements it.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    ConfigurationSection getConfigurationSection(String path);
}
