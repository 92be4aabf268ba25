/*
 * Starts an endless EffectLib image effect drawn from the named file at a location, with rotation
 * off, a frame delay of 20 and a visible range of 5; no reference to it is kept after start.
 */
package com.telrelix.particletotext.utls.ParticleManager;

import com.telrelix.particletotext.ParticleToText;

import de.slikey.effectlib.effect.ColoredImageEffect;

import org.bukkit.Location;

public class SetImage {


    public static void setImage(Location location, String img) {

        ColoredImageEffect effect = new ColoredImageEffect(ParticleToText.PLUGIN.getEManager());

        effect.fileName = img;
        effect.period = 1;
        effect.visibleRange = 5.0f;

        effect.angularVelocityZ = 0;
        effect.angularVelocityX = 0;
        effect.angularVelocityY = 0;
        effect.frameDelay = 20;

        effect.infinite();
        effect.setLocation(location);

        effect.start();


    }



}
