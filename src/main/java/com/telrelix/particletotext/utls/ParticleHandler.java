/*
 * Holds the running text effects in three static maps keyed by effect id: one for the TextEffect,
 * one for its Particle, and one flag for text updating. The getters return the map fields
 * themselves, so callers add and remove entries directly and all share this state. targetPlayers
 * narrows an effect's viewers by permission.
 */
package com.telrelix.particletotext.utls;

import com.telrelix.particletotext.ParticleToText;
import com.telrelix.particletotext.ParticleToTextPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import de.slikey.effectlib.effect.TextEffect;

import org.bukkit.Bukkit;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class ParticleHandler {
    //global variable
    //getting TextEffect from IDs
    private static final Map<String, TextEffect> effectMap = new HashMap<>();

    public static Map<String, TextEffect> getEffectMap() {
        return effectMap;
    }
    //getting Particle from IDs
    private static final Map<String, Particle> particleMap = new HashMap<>();

    public static Map<String, Particle> getParticleMap() {
        return particleMap;
    }
    //updating Text true false
    private static final Map<String, Boolean> updatingMap = new HashMap<>();
    public static Map<String,Boolean> updatingMap(){
        return updatingMap;
    }

    //getting plugin
    public static final ParticleToTextPlugin plugin = ParticleToText.PLUGIN.getPlugin();


    //targetPlayers
    public static void targetPlayers(TextEffect effect,String permission){
        // The value "NONE" skips filtering and leaves the effect's existing targetPlayers
        // untouched.
        if (!Objects.equals(permission, "NONE")) {
            List<Player> players = new ArrayList<>();
            // This takes a snapshot of players online now. Anyone who joins or gains the
            // permission later is only included if this is called again.
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.hasPermission(permission)) {
                    players.add(player);
                }
            }
            effect.targetPlayers = players;
        }
    }
}
