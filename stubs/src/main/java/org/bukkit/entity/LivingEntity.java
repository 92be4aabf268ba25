// Stand-in for the Bukkit API's LivingEntity (no registry here serves it).
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
