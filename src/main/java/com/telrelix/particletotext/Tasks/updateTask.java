/*
 * Schedules text-cycling timers for data ids other than Default. Ids with at most one text line,
 * or with preset NONE, are marked as not updating in ParticleHandler and skipped. Every other id
 * gets a repeating task that steps a per-id index through its text lines and passes the current
 * line and the preset to UpdateEffect.UpdateText.
 */
package com.telrelix.particletotext.Tasks;

import com.telrelix.particletotext.utls.ConfigManager;
import com.telrelix.particletotext.utls.ParticleHandler;
import com.telrelix.particletotext.utls.ParticleManager.UpdateEffect;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class updateTask extends BukkitRunnable {
    private final JavaPlugin plugin;
    Set<String> dataset;

    public updateTask(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Last line index shown per id, shared by all timers from this task instance.
     */
    HashMap<String, Integer> lineIndexes = new HashMap<>();
    int indexTextToUpdate = 0;

    @Override
    public void run() {
        try {
            dataset = Objects.requireNonNull(ConfigManager.get().getConfigurationSection("data")).getKeys(false);
        } catch (NullPointerException e) {
            return;
        }
        for (String id : dataset) {
            if (id.equals("Default")) {continue;}
            List<String> textList = ConfigManager.get().getStringList("data." + id + ".text");
            String preset = (String) ConfigManager.getData(id, ConfigManager.GetType.PRESET);
            if (textList.size() == 1) {
                ParticleHandler.updatingMap().put(id,false);
                continue;
            }
            // Also covers an empty text list.
            if (textList.size() <= 1 ||  Objects.equals(preset, "NONE")) {
                ParticleHandler.updatingMap().put(id,false);
                continue;
            }
            new BukkitRunnable() {
                @Override
                public void run() {
                    if (lineIndexes.containsKey(id)) {

                        // With three lines, a stored index of 2 becomes 3 and wraps to 0.
                        indexTextToUpdate = lineIndexes.get(id) + 1;
                        if (indexTextToUpdate >= textList.size()) {
                            indexTextToUpdate = 0;
                        }
                    }
                    lineIndexes.put(id, indexTextToUpdate);
                    UpdateEffect.UpdateText(id, textList.get(indexTextToUpdate), preset);
                }
            }.runTaskTimer(plugin,0, ConfigManager.getTextUpdateDelay(preset));

        }
    }
}
