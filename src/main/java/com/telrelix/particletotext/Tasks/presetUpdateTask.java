/*
 * Starts particle-cycling timers for text entries whose preset animates particles. Each run reads
 * the data ids and skips Default, ids whose presets are unused or unset, and preset NONE. It then
 * checks every name in the preset's animation-particles list and, for lists longer than one,
 * schedules a repeating task. That task steps a per-id index through the list and, while the id is
 * not marked as updating, sets the effect's particle and records it in ParticleHandler's particle
 * map.
 */
package com.telrelix.particletotext.Tasks;

import com.telrelix.particletotext.ParticleToText;
import com.telrelix.particletotext.utls.ConfigManager;
import com.telrelix.particletotext.utls.ParticleHandler;
import com.telrelix.particletotext.utls.PresetManager;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import de.slikey.effectlib.effect.TextEffect;

import org.bukkit.Particle;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class presetUpdateTask extends BukkitRunnable {
    private final JavaPlugin plugin;
    Set<String> dataset;

    public presetUpdateTask(JavaPlugin plugin) {
        this.plugin = plugin;
    }
    /**
     * Last particle index shown per id, shared by all timers this task instance creates;
     * particleIndex is the scratch value they write before storing it here.
     */
    HashMap<String, Integer> particleIndexes = new HashMap<>();
    int particleIndex = 0;

    @Override
    public void run() {
        try {
            // A missing data section ends the run with no timers scheduled.
            dataset = Objects.requireNonNull(ConfigManager.get().getConfigurationSection("data")).getKeys(false);
        } catch (NullPointerException e ) {
            return;
        }
        ids:
        for (String id : dataset) {
            if (id.equals("Default")) {continue;}
            // isPresetsUsed yields a Boolean, and both false and null skip the id.
            if (Objects.equals(PresetManager.isPresetsUsed(id), false) ) {
                continue;
            }
            if (Objects.equals(PresetManager.isPresetsUsed(id), null) ) {
                continue;
            }

            String preset = (String) ConfigManager.getData(id, ConfigManager.GetType.PRESET);
            if (Objects.equals(preset, "NONE")) {
                continue;
            }
            List<String> particleList = ConfigManager.getPresets().getStringList("presets." + preset + ".animation-particles");
            // One unknown particle name leaves this id without a timer.
            for (String particle : particleList) {
                try {
                    Particle.valueOf(particle);
                } catch (IllegalArgumentException e) {
                    ParticleToText.PLUGIN.sendMessage("&cParticle &8(&d" + particle +"&8)&c is not supported. Fix this by changing particle in &dpresets.yml&c to valid particle of your minecraft version","prefix");
                    continue ids;
                }
            }

            // A single-particle list needs no cycling, so no timer is created for it.
            if (particleList.size() > 1)  {
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // Does nothing until an effect for this id is in the map, and nothing once
                        // the effect manager is disposed.
                        if (!ParticleHandler.getEffectMap().containsKey(id)) { return; }
                        if (ParticleToText.PLUGIN.getEManager().isDisposed()) {return;}
                        TextEffect effect = ParticleHandler.getEffectMap().get(id);
                        if (particleIndexes.containsKey(id)) {

                            // Advances with wraparound: with three particles, a stored index of 2
                            // gives 3, which is reset to 0.
                            particleIndex = particleIndexes.get(id) + 1;
                            if (particleIndex >= particleList.size()) {
                                particleIndex = 0;
                            }
                        }
                        particleIndexes.put(id, particleIndex);


                        Boolean updating;
                        try {
                            updating = ParticleHandler.updatingMap().get(id);
                        }catch (NullPointerException e) {
                            updating = true;
                        }
                        // The particle changes only when updatingMap holds false for this id;
                        // updateTask stores false for ids whose text does not cycle.
                        if (!updating) {
                            try {
                                effect.particle = Particle.valueOf(particleList.get(particleIndex));
                                if (ParticleHandler.getParticleMap().containsValue(Particle.valueOf(particleList.get(particleIndex)))) {
                                    ParticleHandler.getParticleMap().remove(id);
                                }
                                // Whatever the removal above did, this put leaves the id mapped to
                                // the particle just applied.
                                ParticleHandler.getParticleMap().put(id, Particle.valueOf(particleList.get(particleIndex)));

                            } catch (IllegalArgumentException e) {
                                ParticleToText.PLUGIN.sendMessage("&cParticle " + particleList.get(particleIndex) + " is not supported. Fix this by changing particle in presets to valid particle of your minecraft version",
                                        "prefix");
                            }
                        }
                    }
                }.runTaskTimer(plugin,0,ConfigManager.getPresetDelay(preset));


            }
        }
    }
}
