/*
 * Bukkit entry point that forwards enable and disable to the PLUGIN enum instance, where all
 * runtime state lives.
 */
package com.telrelix.particletotext;

import org.bukkit.plugin.java.JavaPlugin;

public final class ParticleToTextPlugin extends JavaPlugin {
    @Override
    public void onEnable() {
        ParticleToText.PLUGIN.start(this);
    }
    @Override
    public void onDisable() {
        ParticleToText.disablePlugin(ParticleToText.PLUGIN,this);
    }
}
