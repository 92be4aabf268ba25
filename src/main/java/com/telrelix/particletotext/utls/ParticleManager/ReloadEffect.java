/*
 * Rebuilds the running text effects from the data section of config. reloadEffectCommand cancels
 * each live effect whose id is in data, reloads the config file, cancels every scheduled task of
 * the plugin, then calls reloadEffect. reloadEffect starts a fresh effect per stored id through
 * SetEffect and restarts the two update tasks. The number started is sent either to the console or
 * to the command sender.
 */
package com.telrelix.particletotext.utls.ParticleManager;

import com.telrelix.particletotext.ParticleToText;
import com.telrelix.particletotext.Tasks.presetUpdateTask;
import com.telrelix.particletotext.Tasks.updateTask;
import com.telrelix.particletotext.utls.ConfigManager;
import com.telrelix.particletotext.utls.Messages;
import com.telrelix.particletotext.utls.ParticleHandler;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import de.slikey.effectlib.effect.TextEffect;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;

public class ReloadEffect {

    /**
     * Returns the count of created effects as text. "0 " with a trailing space comes back when
     * data is empty or missing, because requireNonNull throws on a missing section and the outer
     * catch handles it.
     */
    public static String reloadEffect() {
        int loaded = 0;
        try {
            Set<String> dataset = Objects.requireNonNull(ConfigManager.get().getConfigurationSection("data")).getKeys(false);
            if (dataset.isEmpty()) {
                return "0 ";
            }
            for (String id : dataset) {
                // The entry named Default is never started.
                if (id.equals("Default")) {
                    continue;
                }
                Double size;
                try {
                    // The stored size must be a Double; any other type fails the cast, is
                    // reported, and that id is skipped.
                    size = (Double) ConfigManager.getData(id, ConfigManager.GetType.SIZE);
                } catch (ClassCastException e) {
                    ParticleToText.PLUGIN.sendMessage("&cParticle size in Effect ID &d" + id + " &8(&d" + ConfigManager.getData(id, ConfigManager.GetType.SIZE) + "&8)&c is not supported. It should be a valid number fix this in &ddata.yml&c. EXAMPLE: &d0.15","prefix");
                    continue;
                }

                try {

                    String particle = (String) ConfigManager.getData(id, ConfigManager.GetType.PARTICLE);
                    Location location = (Location) ConfigManager.getData(id, ConfigManager.GetType.LOCATION);
                    List<String> textList = ConfigManager.get().getStringList("data." + id + ".text");
                    String target = (String) ConfigManager.getData(id, ConfigManager.GetType.TARGET);
                    String group = (String) ConfigManager.getData(id, ConfigManager.GetType.GROUP);
                    String preset = (String) ConfigManager.getData(id, ConfigManager.GetType.PRESET);

                    // Only the first text line is passed. reload=true skips the id-exists check
                    // and the config write. An effect whose target player is offline starts
                    // nothing and is not counted.
                    String result = SetEffect.setEffect(id, textList.get(0), Particle.valueOf(particle), size , location, true, target, group, preset);

                    // Both update tasks are started off the main thread for each id that reaches
                    // this point, whatever setEffect returned.
                    new updateTask(ParticleHandler.plugin).runTaskAsynchronously(ParticleHandler.plugin);
                    new presetUpdateTask(ParticleHandler.plugin).runTaskAsynchronously(ParticleHandler.plugin);

                    if (result.equals("created")) loaded++;
                } catch (IllegalArgumentException | NullPointerException | IndexOutOfBoundsException e) {
                    // A missing value or text line skips only this effect.
                    ParticleToText.PLUGIN.sendMessage("&cParticle size in Effect ID &d" + id + " &8(&d" + ConfigManager.getData(id, ConfigManager.GetType.PARTICLE) + "&8)&c is not supported. Fix this by changing particle in &ddata.yml&c to valid particle of your minecraft version","prefix");
                }
            }
            return String.valueOf(loaded);
        } catch (NullPointerException e) {
            return "0 ";
        }

    }

    public static void reloadEffectCommand(CommandSender sender) {
        // Effects are cancelled by the ids in config as it stands before the reload, so an id
        // present only in the live map keeps running; map entries are not removed here but are
        // overwritten when setEffect stores the new effect.
        Set<String> dataset = Objects.requireNonNull(ConfigManager.get().getConfigurationSection("data")).getKeys(false);
        for (String id : dataset) {

            if (!ParticleHandler.getEffectMap().isEmpty() && ParticleHandler.getEffectMap().containsKey(id)) {
                TextEffect effect = ParticleHandler.getEffectMap().get(id);
                effect.cancel();
            }
        }
        ConfigManager.reload();

        // This also stops the update tasks from the previous reload and any pending restore task
        // from UpdateEffect; reloadEffect starts the update tasks again.
        ParticleHandler.plugin.getServer().getScheduler().cancelTasks(ParticleHandler.plugin);

        if (sender == null) {
            ParticleToText.PLUGIN.sendMessage(ReloadEffect.reloadEffect(),"prefix");
        } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " " + ChatColor.GREEN + ReloadEffect.reloadEffect() + " Effects successfully reloaded"));
        }
    }

}
