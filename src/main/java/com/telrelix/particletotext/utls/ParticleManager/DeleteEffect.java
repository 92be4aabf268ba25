/*
 * Removes an effect by id from both the saved data and the live set, but only ids present in
 * ParticleHandler's map are handled, so an id stored only in config is left untouched.
 */
package com.telrelix.particletotext.utls.ParticleManager;

import com.telrelix.particletotext.utls.ConfigManager;
import com.telrelix.particletotext.utls.ParticleHandler;

import de.slikey.effectlib.effect.TextEffect;

public class DeleteEffect {

    public static void deleteEffect(String id) {
        if (ParticleHandler.getEffectMap().containsKey(id)) {
            TextEffect effect = ParticleHandler.getEffectMap().get(id);
            ConfigManager.get().set("data." + id,null);
            ConfigManager.save();

            effect.cancel();
            effect.particleCount = 0;
            ParticleHandler.getEffectMap().remove(id);
        }
    }
}
