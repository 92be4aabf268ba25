/*
 * Applies one edit command to a running text effect chosen by id. Particle and location edits
 * change the live effect in place and persist just that key. Text edits write the whole line list
 * back to config and then call ReloadEffect.reloadEffectCommand(null), which cancels and rebuilds
 * every effect from config and reports the count to the console. Ids missing from the live map do
 * nothing.
 */
package com.telrelix.particletotext.utls.ParticleManager;

import com.telrelix.particletotext.utls.ConfigManager;
import com.telrelix.particletotext.utls.Messages;
import com.telrelix.particletotext.utls.ParticleHandler;

import java.util.List;
import java.util.Locale;

import de.slikey.effectlib.effect.TextEffect;

import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EditEffect {

    /**
     * type picks the action: "particle" is matched exactly and "movehere" ignoring case, while
     * edit, remove and add go through the switch; any other type does nothing. line is 1-based and
     * is used only by edit and remove.
     */
    public static void editEffect (String id,String type ,CommandSender sender,String text,Integer line) {
        if (ParticleHandler.getEffectMap().containsKey(id)) {
            TextEffect effect = ParticleHandler.getEffectMap().get(id);

            if (type.equals("particle")) {
                try {
                    // The name is upper-cased first, so "flame" becomes FLAME; an unknown name
                    // throws, the catch sends the wrong-particle message, and nothing is saved.
                    effect.particle = Particle.valueOf(text.toUpperCase(Locale.ROOT));
                    ConfigManager.get().set("data." + id + ".particle",text.toUpperCase(Locale.ROOT));
                    ConfigManager.save();

                } catch (Exception e) {
                    Messages.getWrongParticle(sender);
                }
            } else if (type.equalsIgnoreCase("movehere")) {
                Player p = (Player) sender;
                // The effect moves to where the sender stands and the same Location is saved, so a
                // later reload puts it back there.
                effect.setLocation(p.getLocation());
                ConfigManager.get().set("data." + id + ".location", p.getLocation());
                ConfigManager.save();
            } else if (type.equals("null")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Messages.getPrefix() + " Wrong edit type"));
            } else {
                int lineToEdit;
                try {
                    lineToEdit = line - 1;
                } catch (NullPointerException e) {
                    lineToEdit = 0;
                }
                switch (type) {
                    case "edit" -> {
                        List<String> textList = ConfigManager.get().getStringList("data." + id + ".text");
                        try {
                            textList.set(lineToEdit,text);
                            ConfigManager.get().set("data." + id + ".text",textList);
                            ConfigManager.save();
                            ReloadEffect.reloadEffectCommand(null);
                        } catch (IndexOutOfBoundsException e) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Messages.getPrefix()) + ChatColor.GREEN + " Text line " +
                                    ChatColor.GRAY + "(" + ChatColor.DARK_GREEN + line + ChatColor.GRAY + ")" + ChatColor.GREEN + " dose not exist");
                        }
                    }
                    case "remove" -> {
                        List<String> textList = ConfigManager.get().getStringList("data." + id + ".text");
                        try {
                            // remove(int) deletes by position and shifts later lines up; an index
                            // past the end lands in the catch, which echoes the 1-based number
                            // given.
                            textList.remove(lineToEdit);
                            ConfigManager.get().set("data." + id + ".text",textList);
                            ConfigManager.save();
                            ReloadEffect.reloadEffectCommand(null);
                        } catch (IndexOutOfBoundsException e) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Messages.getPrefix()) + ChatColor.GREEN + " Text line " +
                                    ChatColor.GRAY + "(" + ChatColor.DARK_GREEN + line + ChatColor.GRAY + ")" + ChatColor.GREEN + " dose not exist");
                        }
                    }
                    case "add" -> {
                        List<String> textList = ConfigManager.get().getStringList("data." + id + ".text");
                        textList.add(text);
                        ConfigManager.get().set("data." + id + ".text",textList);
                        ConfigManager.save();
                        ReloadEffect.reloadEffectCommand(null);
                    }
                }
            }
        }
    }
}
