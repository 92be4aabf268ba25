/*
 * Builds and starts one repeating EffectLib text effect and registers it in ParticleHandler's map
 * under its id. It returns "idExist", "player is null" or "created". With reload false it rejects
 * ids already in config and saves the new effect; ReloadEffect passes true to rebuild from stored
 * data.
 */
package com.telrelix.particletotext.utls.ParticleManager;

import com.telrelix.particletotext.ParticleToText;
import com.telrelix.particletotext.utls.ConfigManager;
import com.telrelix.particletotext.utls.ParticleHandler;

import java.util.Collections;
import java.util.Objects;

import de.slikey.effectlib.EffectType;
import de.slikey.effectlib.effect.TextEffect;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class SetEffect {

    public static String setEffect (String id, String text, Particle particle, Double size, Location location,boolean reload,String target,String permission,String preset) {
        if (!reload) {
            if (HasEffect.hasEffect(id)) {
                return "idExist";
            }
        }
        final TextEffect effect = new TextEffect(ParticleToText.PLUGIN.getEManager());

        // Target "all" leaves targetPlayer unset; any other value must name an online player.
        if (!Objects.equals(target, "all")) {
            Player targetPlayer = Bukkit.getPlayer(target);

            if (targetPlayer == null) {
                return "player is null";
            }
            effect.targetPlayer = targetPlayer;
        }

        ParticleHandler.targetPlayers(effect,permission);

        if (Objects.equals(ParticleToText.PLUGIN.getPapiHook(), "HOOKED")) {
            // Placeholders are filled using one random online player: with 3 online and
            // Math.random() at 0.7, 3*0.7=2.1 truncates to 2, so two are skipped and the third is
            // used; with nobody online, null is passed.
            effect.text = PlaceholderAPI.setPlaceholders(Bukkit.getOnlinePlayers().stream().skip((int) (Bukkit.getOnlinePlayers().size() * Math.random())).findFirst().orElse(null),  text);
        } else {
            effect.text = text;
        }

        effect.size = size.floatValue();
        effect.period = 10;
        effect.type = EffectType.REPEATING;
        effect.infinite();
        effect.realtime = true;
        effect.setLocation(location);
        effect.particle = particle;

        effect.start();

        if (!reload) {
            ConfigManager.saveParticle(id, Collections.singletonList(text),particle, size, location,target,permission,preset);
        }
        ParticleHandler.getEffectMap().put(id,effect);
        return "created";
    }


}
