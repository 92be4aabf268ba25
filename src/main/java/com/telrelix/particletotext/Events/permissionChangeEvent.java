package com.telrelix.particletotext.Events;

import com.telrelix.particletotext.ParticleToTextPlugin;
import com.telrelix.particletotext.utls.ConfigManager;
import com.telrelix.particletotext.utls.ParticleHandler;

import de.slikey.effectlib.effect.TextEffect;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.event.node.NodeMutateEvent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Keeps permission-targeted effects in step with LuckPerms, so that a player who gains or loses an effect's node
 * starts or stops seeing it.
 */
public class permissionChangeEvent {

    /**
     * LuckPerms fires node changes off the server thread, so each saved effect's permission group is applied again on
     * it, the way a join applies them.
     */
    public void PlayerNodeChangeListener(ParticleToTextPlugin plugin, LuckPerms luckPerms) {
        luckPerms.getEventBus().subscribe(plugin, NodeMutateEvent.class, event -> Bukkit.getScheduler().runTask(plugin, () -> {
            ConfigurationSection data = ConfigManager.get().getConfigurationSection("data");
            if (data == null) return;
            for (String id : data.getKeys(false)) {
                TextEffect effect = ParticleHandler.getEffectMap().get(id);
                if (effect != null) {
                    ParticleHandler.targetPlayers(effect, (String) ConfigManager.getData(id, ConfigManager.GetType.GROUP));
                }
            }
        }));
    }
}
