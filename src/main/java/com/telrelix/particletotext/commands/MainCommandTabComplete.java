/*
 * Suggests completions for the command by argument position: action names first, then effect ids
 * or fixed choices, then sizes, edit actions and particle names matching the typed prefix. Effect
 * ids come from the keys of the config's data section, leaving out Default. The two list fields
 * are cleared and refilled on each call, so the same list object is returned repeatedly and its
 * contents change with every completion.
 */
package com.telrelix.particletotext.commands;

import com.telrelix.particletotext.utls.ConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;
import org.jetbrains.annotations.NotNull;

public class MainCommandTabComplete implements TabCompleter {
    /**
     * Returned as is, without filtering by what has been typed, unlike the particle lists.
     */
    private static final List<String> baseCommand = Arrays.asList("create", "delete", "edit", "teleport", "list", "help", "reload");
    /**
     * The mixed case matches because MainCommand lower-cases args[2] for players.
     */
    private static final List<String> editType = Arrays.asList("particle", "text", "moveHere");
    private static final List<String> editTextType = Arrays.asList("editLine", "add", "remove");
    private static final List<String> helpType = Arrays.asList("create", "edit", "other");
    private static final List<String> size = Collections.singletonList("0.15");
    /**
     * Shared across calls and returned directly from the id branches.
     */
    List<String> loopID = new ArrayList<>();
    List<String> loopParticle = new ArrayList<>();

    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, String[] args) {
        Player player = commandSender instanceof Player ? (Player) commandSender : null;
        // args.length is the position being completed, since the last element is the word being
        // typed.
        if (args.length == 1) {
            return baseCommand;
        } else if (args.length == 2) {
            if (args[0].equals("help")) return helpType;
            if (args[0].equals("create")) {
                return Collections.singletonList("All");
            }
            try {
                // A missing data section makes requireNonNull throw, and the null returned then
                // lets Bukkit fall back to its default completions.
                Set<String> dataset = (Objects.requireNonNull(ConfigManager.get().getConfigurationSection("data"))).getKeys(false);
                loopID.clear();
                loopID.addAll(dataset);
                loopID.remove("Default");
                return loopID;
            } catch (NullPointerException e) {
                return null;
            }
        } else if (args.length == 3) {
            if (args[0].equals("edit")) {
                return editType;
            }
            // For create, the third word is the new id, so existing ids are offered here as well.
            if (args[0].equals("create")) {
                try {
                    Set<String> dataset = (Objects.requireNonNull(ConfigManager.get().getConfigurationSection("data"))).getKeys(false);
                    loopID.clear();
                    loopID.addAll(dataset);
                    loopID.remove("Default");
                    return loopID;
                } catch (NullPointerException e) {
                    // With no saved effects, this suggests to a player a coordinate-based id and
                    // "1", for example "Example:12.5 64.0 -3.2".
                    if (player == null) return null;
                    String idSuggestion = "Example:" + player.getLocation().getX() + " " + player.getLocation().getY() + " " + player.getLocation().getZ();
                    return Arrays.asList(idSuggestion, "1");
                }
            }
        } else if (args.length == 4) {
            if (args[0].equals("create")) {
                return size;
            }
            // Compared exactly, so a third word of "Text" gets no suggestions, while any command
            // whose third word is "text" or "particle" gets these.
            if (args[2].equals("text")) {
                return editTextType;
            }
            if (args[2].equals("particle")) {
                Particle[] particles = Particle.values();
                List<String> returnList = new ArrayList<>();
                loopParticle.clear();
                for (Particle particle : particles) {
                    loopParticle.add(particle.toString());
                }
                // copyPartialMatches keeps names that start with the typed word, ignoring case, so
                // "fl" keeps every name beginning with FL.
                StringUtil.copyPartialMatches(args[3], loopParticle, returnList);
                return returnList;
            }
        } else if ((args.length == 5) && args[0].equals("create")) {
            Particle[] particles = Particle.values();
            List<String> returnList = new ArrayList<>();
            loopParticle.clear();
            for (Particle particle : particles) {
                loopParticle.add(particle.toString());
            }
            StringUtil.copyPartialMatches(args[4], loopParticle, returnList);
            return returnList;
        } else if ((args.length == 6) && args[1].equalsIgnoreCase("all")) {
            return Collections.singletonList("TEXT");
        }
        // Other positions, such as a third word for delete, return null for Bukkit's default
        // completions.
        return null;
    }
}
