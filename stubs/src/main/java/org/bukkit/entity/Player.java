// Stand-in for the Bukkit API's Player (no registry here serves it); standin.StandInPlayer implements it.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ,
            double extra, T data);

    Spigot spigot();

    /** Chat components, sent the way the Spigot server sends them. */
    class Spigot {
        public void sendMessage(BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported by this player");
        }
    }
}
