// Stand-in for the Bukkit API's ServicesManager (no registry here serves it): services that plug-ins offer each other.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin);

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
