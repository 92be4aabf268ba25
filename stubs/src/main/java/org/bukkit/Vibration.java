// Stand-in for the Bukkit API's Vibration (no registry here serves it): an empty declaration that EffectLib's 1.17
// particle display needs to load; nothing the plug-in does reaches it.
package org.bukkit;

public class Vibration {
    public interface Destination {
    }
}
