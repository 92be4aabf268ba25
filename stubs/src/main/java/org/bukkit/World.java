// Stand-in for the Bukkit API's World (no registry here serves it): only its name.
package org.bukkit;

public interface World {
    String getName();
}
