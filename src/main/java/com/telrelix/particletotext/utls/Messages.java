/*
 * Sends chat replies whose texts come from the plugin's config.yml. Each reply is the configured
 * "prefix", a space, then the message, with & colour codes turned into chat colours. Each method
 * reads its key at call time, so a reloaded config applies to the next message. The id is
 * substituted into a placeholder: <enteredID> for the already-exists, success and does-not-exist
 * messages, and <actualID> for the delete and edit messages. When its key is missing,
 * getWrongParticle sends nothing and logs nothing, while the others log a warning naming the key
 * and send nothing.
 */
package com.telrelix.particletotext.utls;

import com.telrelix.particletotext.ParticleToText;
import com.telrelix.particletotext.ParticleToTextPlugin;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Messages {

    public static ParticleToTextPlugin plugin = ParticleToText.PLUGIN.getPlugin();
    public static String getPrefix(){
        // Read fresh on every message, so a config reload changes the prefix for the next reply.
        return plugin.getConfig().getString("prefix");

    }

    public static void getWrongParticle(CommandSender p){
        String message = plugin.getConfig().getString("wrongparticle");

        // With no "wrongparticle" key, the sender gets no reply and nothing is logged.
        if (message != null){
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()) +
                    " " + ChatColor.translateAlternateColorCodes('&', message));
        }


    }

    public static void getIDAlreadyExist(CommandSender p,String enteredID){
        String message = plugin.getConfig().getString("IDalreadyexist");

        if (message == null) {
            ParticleToText.PLUGIN.getPlugin().getLogger().warning("Config error in line IDalreadyexist");
            return;
        }
        // Example: "&cID <enteredID> is taken" with id "shop" sends the coloured prefix, a space,
        // then "ID shop is taken" in red. Without the placeholder, the text is sent unchanged.
        if(message.contains("<enteredID>")) {

            String updated = message.replace("<enteredID>",enteredID);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()) +
                    " " + ChatColor.translateAlternateColorCodes('&', updated));
        }else {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()) +
            " " + ChatColor.translateAlternateColorCodes('&', message));

        }

    }
    public static void getEffectCreatedSuccess(CommandSender p,String enteredID){
        String message = plugin.getConfig().getString("success");

        if (message == null){
            ParticleToText.PLUGIN.getPlugin().getLogger().warning("Config error in line success");
            return;
        }
        // Example: "&aCreated <enteredID>" with id "sign1" shows "Created sign1" in green after
        // the prefix.
        if(message.contains("<enteredID>")) {

            String updated = message.replace("<enteredID>",enteredID);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()) +
                    " " + ChatColor.translateAlternateColorCodes('&', updated));
        }else {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()) +
                    " " + ChatColor.translateAlternateColorCodes('&', message));

        }
    }
    public static void getIDDoseNotExist(CommandSender p,String enteredID){
        String message = plugin.getConfig().getString("IDdosenotexist");

        if (message == null){
            ParticleToText.PLUGIN.getPlugin().getLogger().warning("Config error in line IDdosenotexist");
            return;
        }
        if(message.contains("<enteredID>")) {

            String updated = message.replace("<enteredID>",enteredID);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()) +
                    " " + ChatColor.translateAlternateColorCodes('&', updated));
        }else {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()) +
                    " " + ChatColor.translateAlternateColorCodes('&', message));

        }
    }
    public static void getParticleDelete(CommandSender p,String enteredID){
        String message = plugin.getConfig().getString("particledelete");

        if (message == null){
            ParticleToText.PLUGIN.getPlugin().getLogger().warning("Config error in line particledelete");
            return;
        }
        // This message expects <actualID>. A config text that uses <enteredID> here is sent with
        // the placeholder left as literal text.
        if(message.contains("<actualID>")) {

            String updated = message.replace("<actualID>",enteredID);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()) +
                    " " + ChatColor.translateAlternateColorCodes('&', updated));
        }else {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()) +
                    " " + ChatColor.translateAlternateColorCodes('&', message));

        }
    }
    public static void getParticleEdit(CommandSender p,String enteredID){
        String message = plugin.getConfig().getString("particleedit");

        if (message ==null){
            ParticleToText.PLUGIN.getPlugin().getLogger().warning("Config error in line particleedit");
            return;
        }
        // Same substitution as getParticleDelete, using the "particleedit" key.
        if(message.contains("<actualID>")) {

            String updated = message.replace("<actualID>",enteredID);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()) +
                    " " + ChatColor.translateAlternateColorCodes('&', updated));
        }else {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPrefix()) +
                    " " + ChatColor.translateAlternateColorCodes('&', message));

        }
    }
}
