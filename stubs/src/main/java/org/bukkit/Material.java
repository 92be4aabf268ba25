// Stand-in for the Bukkit API's Material (no registry here serves it): EffectLib names it; no job reaches a material.
package org.bukkit;

public enum Material {
    AIR
}
