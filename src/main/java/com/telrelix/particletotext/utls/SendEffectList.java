/*
 * Prints every saved effect in Data.yml as a numbered, clickable chat line between centred banner
 * lines. For each id it reads the text list, particle, preset and location through ConfigManager
 * and builds a hover card from them. Clicking an entry suggests that id's edit command. Only
 * players receive the entries; other senders see just the banners and blank lines.
 */
package com.telrelix.particletotext.utls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SendEffectList {

    public static void sendEffectList(CommandSender sender,int page){
        // Throws if Data.yml has no "data" section.
        Set<String> dataset = Objects.requireNonNull(ConfigManager.get().getConfigurationSection("data")).getKeys(false);
        centerText.sendCentredMessage(sender, "&f&m                             &d&l ParticleText &f&m                             ");
        sender.sendMessage("");
        // Loop through each saved effect id
        int n = 1;
        for (String id : dataset) {
            // A "Default" entry is skipped without taking a number, because n only advances for
            // listed entries.
            if (id.equals("Default"))continue;
            List<String> textList = ConfigManager.get().getStringList("data."+id+".text");
            // Each effect needs at least one text line, since get(0) is read here. The list starts
            // with the first line, and the loop skips any line already formatted, so
            // ["Hi","Bye","Hi"] becomes two entries.
            List<String> formattedTextList = new ArrayList<>(Collections.singletonList("&4\u2726 &f" + textList.get(0)));
            for (String text : textList){
                if (formattedTextList.contains("&4\u2726 &f" + text)){continue;}
                formattedTextList.add("&4\u2726 &f" + text);
            }
            String particle = Objects.requireNonNull(ConfigManager.getData(id, ConfigManager.GetType.PARTICLE)).toString();
            String preset = (String) ConfigManager.getData(id, ConfigManager.GetType.PRESET);
            Location location = (Location) ConfigManager.getData(id, ConfigManager.GetType.LOCATION);
            // Create a clickable text component with a hover effect
            String clickMessage = "/particletext edit " + id;
            TextComponent textComponent = new TextComponent();

            // With n = 3 this gives "3) " in pink and grey, followed by the first text line.
            String index = ChatColor.translateAlternateColorCodes('&',"&d" + (n) + "&7)&r ");
            int textListSize = textList.size();
            textComponent.setText(index+textList.get(0));

            String hoverText;
            // A single-text effect shows only particle, preset and location. Several texts add the
            // deduplicated list above them.
            if (textListSize <= 1) {
                assert location != null;
                // The int casts truncate toward zero, so X = -12.8 is shown as -12.
                hoverText = ChatColor.translateAlternateColorCodes('&',"\n&7Particle &a&l" + particle + "" + "\n&7Preset &a&l" + preset  + "\n&7Location &a&l&aX &8(&f" + (int) location.getX() + "&8) &aY &8(&f" + ((int) location.getY()) + "&8) &aZ &8(&f" + (int) location.getZ() + "&8) &aWorld &8(&f" + Objects.requireNonNull(location.getWorld()).getName() + "&8)&r\n\n&d&l\u2726 &fClick here to edit&d&l \u2726\n");
            }else {
                String textListHover = String.join("\n", formattedTextList);

                assert location != null;
                hoverText = ChatColor.translateAlternateColorCodes('&',"         &a&lParticle text list\n&d&m                                            &r\n" + textListHover + "\n&d&m                                            &r\n\n&7Particle &a&l" + particle + "" + "\n&7Preset &a&l" + preset  + "\n&7Location &a&l&aX &8(&f" + (int) location.getX() + "&8) &aY &8(&f" + ((int) location.getY()) + "&8) &aZ &8(&f" + (int) location.getZ() + "&8) &aWorld &8(&f" + Objects.requireNonNull(location.getWorld()).getName() + "&8)&r\n\n&d&l\u2726 &fClick here to edit&d&l \u2726\n");
            }

            textComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(hoverText).create()));

            // SUGGEST_COMMAND puts the edit command into the player's chat box to finish, rather
            // than running it.
            textComponent.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, clickMessage));

            // Send the clickable text component to the player
            if (sender instanceof Player){
                ((Player) sender).spigot().sendMessage(textComponent);
            }

            n++;

        }
        sender.sendMessage("");
        centerText.sendCentredMessage(sender, "&f&m                             &d&l ParticleText &f&m                             ");

    }
}
