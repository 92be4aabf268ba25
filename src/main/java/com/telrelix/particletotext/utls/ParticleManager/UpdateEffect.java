/*
 * Swaps a running effect's text and briefly shows it with the preset's update particle at period
 * 5. A task scheduled 10 ticks later restores the normal particle and period 10. updatingMap marks
 * the id true while the flash is in place, and false once it ends or cannot start.
 */
package com.telrelix.particletotext.utls.ParticleManager;

import com.telrelix.particletotext.ParticleToText;
import com.telrelix.particletotext.utls.ConfigManager;
import com.telrelix.particletotext.utls.ParticleHandler;

import java.util.Objects;

import de.slikey.effectlib.effect.TextEffect;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;

public class UpdateEffect {

    public static void UpdateText(String id, String text,String preset) {
        if (ParticleHandler.getEffectMap().containsKey(id)) {
            // The stored particle name is read before the swap so that the restore task can fall
            // back on it.
            String particle = (String) ConfigManager.getData(id, ConfigManager.GetType.PARTICLE);
            String updateParticle = ConfigManager.getTextUpdateParticle(preset);
            TextEffect effect = ParticleHandler.getEffectMap().get(id);

            if (Objects.equals(ParticleToText.PLUGIN.getPapiHook(), "HOOKED")) {
                // With the hook active and nobody online, the text is left unchanged.
                if (Bukkit.getOnlinePlayers().stream().findAny().isPresent()) {
                    effect.text = PlaceholderAPI.setPlaceholders(Bukkit.getOnlinePlayers().stream().findAny().get() , text);
                }
            } else {
                effect.text = text;
            }

            try {
                // The text is already set, so if the update particle name is invalid the new text
                // stays but no flash or restore happens.
                ParticleHandler.updatingMap().put(id,true);
                effect.particle = Particle.valueOf(updateParticle);
            } catch (IllegalArgumentException e ) {
                ParticleHandler.updatingMap().put(id,false);
                return;
            }

            effect.period = 5;

            // Restore the effect's normal particle and period after the update flash
            new BukkitRunnable() {
                @Override
                public void run() {
                    // A particle held in ParticleHandler's particle map takes precedence over the
                    // one saved in config.
                    Particle particleFromList = ParticleHandler.getParticleMap().get(id);
                    if (particleFromList == null) {
                        try {
                            effect.particle = Particle.valueOf(particle);
                        } catch (IllegalArgumentException e) {
                            ParticleToText.PLUGIN.sendMessage("&cParticle size in Effect ID &d" + id + " &8(&d" + ConfigManager.getData(id, ConfigManager.GetType.PARTICLE) + "&8)&c is not supported. Fix this by changing particle in &ddata.yml&c to valid particle of your minecraft version","prefix");
                        }
                    } else {
                        effect.particle = particleFromList;
                    }
                    ParticleHandler.updatingMap().put(id, false);
                    effect.period = 10;
                }
            }.runTaskLater(ParticleHandler.plugin, 10L);
        }
    }

}
