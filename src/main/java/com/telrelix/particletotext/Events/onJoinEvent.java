/*
 * On every player join, walks each id under the config's data section except Default, fetches its
 * cached TextEffect and its configured group, and passes both to ParticleHandler.targetPlayers. A
 * missing data section, or any NullPointerException inside the loop, silently ends the whole pass
 * and skips the remaining ids.
 */
package com.telrelix.particletotext.Events;

import com.telrelix.particletotext.utls.ConfigManager;
import com.telrelix.particletotext.utls.ParticleHandler;

import java.util.Objects;
import java.util.Set;

import de.slikey.effectlib.effect.TextEffect;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onJoinEvent implements Listener {
    @EventHandler
    public void playerJoinEvent(PlayerJoinEvent e) {
        try {
            Set<String> dataset = Objects.requireNonNull(ConfigManager.get().getConfigurationSection("data")).getKeys(false);
            for (String id : dataset) {
                if (id.equals("Default")) {continue;}
                TextEffect effect = ParticleHandler.getEffectMap().get(id);
                String group = (String) ConfigManager.getData(id, ConfigManager.GetType.GROUP);
                ParticleHandler.targetPlayers(effect,group);
            }
        } catch (NullPointerException ignored){
        }

    }
}
