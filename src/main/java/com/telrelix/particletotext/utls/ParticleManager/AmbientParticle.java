/*
 * Draws a preset's text with EffectLib as one repeating text effect per ambient particle type the
 * preset lists in ConfigManager. setup() collects the names without duplicates and schedules one
 * effect each; delete() stops pending builds and cancels the running effects.
 */
package com.telrelix.particletotext.utls.ParticleManager;

import com.telrelix.particletotext.ParticleToText;
import com.telrelix.particletotext.ParticleToTextPlugin;
import com.telrelix.particletotext.utls.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.slikey.effectlib.EffectManager;
import de.slikey.effectlib.EffectType;
import de.slikey.effectlib.effect.TextEffect;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;

public class AmbientParticle {

	ParticleToTextPlugin plugin = ParticleToText.PLUGIN.getPlugin();
	private final Map<String, List<String>> particles = new HashMap<>();
	private final EffectManager effectManager;
	private final List<TextEffect> particleEffects = new ArrayList<>();
	private final String text;
	private final float size;
	private final Location location;
	private final String preset;
	private boolean deleted;

	public AmbientParticle(EffectManager effectManager, String text, Double size, Location location, String preset) {
		this.effectManager = effectManager;
		this.text = text;
		// A null size throws here.
		this.size = size.floatValue();
		this.location = location;
		this.preset = preset;
	}
	
	public void setup() {
		ConfigManager.getAmbientParticles(preset).forEach(particle -> {
			// Makes sure the preset's list exists before get() below.
			particles.computeIfAbsent(preset, k -> new ArrayList<>());
			// A name repeated in the config is skipped, so each particle type gets one effect.
			if (particles.get(preset).contains(particle)) return;
			if (preset.equals("NONE")) return;
			Bukkit.getLogger().info("Setting up ambient particle: " + particle);
			particles.get(preset).add(particle);
		});
		// With preset NONE or no configured particles this list stays empty and no effect is
		// scheduled.
		particles.computeIfAbsent(preset, k -> new ArrayList<>()).forEach(particle -> {
			effectToCreate(Particle.valueOf(particle));
		});
	}

	private void effectToCreate(Particle particle) {
		// The effect is built 10 ticks later on the main thread, and only then added to
		// particleEffects for delete(); after delete() it is not built.
		new BukkitRunnable() {
			@Override
			public void run() {
				if (deleted) return;
				TextEffect textEffect = new TextEffect(effectManager);
				textEffect.setLocation(location);
				try {
					textEffect.particle = particle;
				} catch (IllegalArgumentException e) {
					return;
				}
				textEffect.text = text;
				textEffect.size = size;
				// The font name is looked up in FontManager's map, whose keys are font file names.
				if (ConfigManager.getPresetFont(preset) != null) {
					textEffect.setFont(ParticleToText.PLUGIN.getFManager().getFontMap().get(ConfigManager.getPresetFont(preset)));
				}
				// A period of 10 ticks on an infinite repeating effect redraws the text every half
				// second until delete() cancels it.
				textEffect.period = 10;
				textEffect.type = EffectType.REPEATING;
				textEffect.infinite();
				textEffect.start();
				particleEffects.add(textEffect);
			}
		}.runTaskLater(plugin,10);
	}
	
	public void delete() {
		deleted = true;
		for (TextEffect particleEffect : particleEffects) {
			particleEffect.cancel();
		}
	}
}
