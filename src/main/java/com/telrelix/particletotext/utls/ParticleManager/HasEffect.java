/*
 * Reports whether config holds an entry under data.<id>, whether or not that effect is running.
 */
package com.telrelix.particletotext.utls.ParticleManager;

import com.telrelix.particletotext.utls.ConfigManager;

public class HasEffect {

    public static boolean hasEffect(String id) {
        return ConfigManager.get().contains("data." + id);
    }

}
