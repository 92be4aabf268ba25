/*
 * Prints the command help between two centred banner lines, choosing sections by topic. "all"
 * prints the usage line and then the create, edit and other sections in that order. "create",
 * "edit" and "other" print only their own section, and "null" prints only the usage line. Any
 * other topic prints just the banners.
 */
package com.telrelix.particletotext.utls;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class sendHelpList {

    /**
     * This is an instance method, so callers need a sendHelpList object to use it.
     */
    public void sendHelp(CommandSender player,String topic){

            centerText.sendCentredMessage(player, "&f&m                             &d&l ParticleText &f&m                             ");

            player.sendMessage("");
            // "null" is matched as literal text, not as a missing value; a null topic would throw
            // on equals.
            if (topic.equals("all") || topic.equals("null")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/&rParticletext &7<&r create &7|&r delete&7 |&r edit &7|&r teleport &7|&r list &7|&r reload &7> &7[&rargs&7]&r"));
                player.sendMessage("");
            }

            // The checks are separate ifs rather than else-ifs, so "all" passes through every
            // section in turn.
            if (topic.equals("all") || topic.equals("create")) {
                centerText.sendCentredMessage(player, "&c&lCreate text");
                player.sendMessage("");
                // The embedded newline puts the indented description on its own line under the
                // syntax.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/&rParticletext create &7< &rall &7 | &rplayername &7> &7< &rid &7> <&rsize&7> <&rparticlename&7> <&rtext with&7/&rwithout space&7>&r \n    &7- Creates text effect at players foot location\n"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&lEXAMPLE: /particletext create all 1 0.15 FLAME Hello this is Example text"));
                player.sendMessage("");
            }

            if (topic.equals("all") || topic.equals("edit")) {
                centerText.sendCentredMessage(player, "&c&lEdit text");
                player.sendMessage("");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/&rParticletext edit &7< &rid &7>&r moveHere \n    &7- moves the text effect to players foot Location"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/&rParticletext edit &7< &rid &7>&r particle &7<&r particlename &7>&r \n    &7- changes base particle effect of the given text effect ID"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/&rParticletext edit &7< &rid &7>&r text add &7<&r text &7>&r \n    &7- adds another text to the given ID"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/&rParticletext edit &7< &rid &7>&r text editline &7<&r textline &7>&r &7<&r newtext &7>&r \n    &7- replace textline with newtext"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/&rParticletext edit &7< &rid &7>&r text remove &7<&r textline &7>&r \n    &7- removes textline from given ID"));
                player.sendMessage("");
            }

            // The delete, list, reload and teleport commands are grouped under the "other" topic.
            if (topic.equals("all") || topic.equals("other")) {
                centerText.sendCentredMessage(player, "&c&lOther");
                player.sendMessage("");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/&rparticletext delete &7< &rid &7>&r \n    &7- Deletes text effect"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/&rParticletext list \n    &7- list all effects"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/&rParticletext reload \n    &7- reloads all effects"));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/&rParticletext teleport &7< &rid &7>&r \n    &7- Teleports command executor to given effect id location"));
                player.sendMessage("");
            }
            centerText.sendCentredMessage(player, "&f&m                             &d&l ParticleText &f&m                             ");
        }
    }
