/*
 * Reports whether a running effect names a preset that exists in presets.yml. It returns null if
 * the id has no entry in the effect map, otherwise true or false.
 */
package com.telrelix.particletotext.utls;

import java.util.Objects;
import java.util.Set;

public class PresetManager{

    public static Object isPresetsUsed(String id) {
        if (!ParticleHandler.getEffectMap().containsKey(id)) return null;

        // Throws if presets.yml has no "presets" section.
        Set<String> dataset = Objects.requireNonNull(ConfigManager.getPresets().getConfigurationSection("presets")).getKeys(false);
        String preset = (String) ConfigManager.getData(id, ConfigManager.GetType.PRESET);
        for (String presetName : dataset){
            if (Objects.equals(preset, presetName)){
                return true;
            }
        }
        return false;
    }
}
