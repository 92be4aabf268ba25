/*
 * Dispatches the plugin's single command, where the first word picks an action that creates,
 * edits, deletes, lists, teleports to, reloads or explains saved text effects. The work itself is
 * handed to the effect, config, message and help helpers. Non-player senders get a smaller set
 * (reload, list, edit, help), matched case-sensitively and with no permission checks. Players need
 * the use or admin permission and then a permission for each action, with admin always accepted. A
 * missing word anywhere surfaces as an ArrayIndexOutOfBoundsException, which the outer handler
 * turns into one wrong-usage message.
 */
package com.telrelix.particletotext.commands;

import com.telrelix.particletotext.ParticleToText;
import com.telrelix.particletotext.utls.ConfigManager;
import com.telrelix.particletotext.utls.Messages;
import com.telrelix.particletotext.utls.ParticleManager.DeleteEffect;
import com.telrelix.particletotext.utls.ParticleManager.EditEffect;
import com.telrelix.particletotext.utls.ParticleManager.HasEffect;
import com.telrelix.particletotext.utls.ParticleManager.ReloadEffect;
import com.telrelix.particletotext.utls.ParticleManager.SetEffect;
import com.telrelix.particletotext.utls.SendEffectList;
import com.telrelix.particletotext.utls.sendHelpList;

import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class MainCommand implements CommandExecutor {

    /**
     * Works on args as split by Bukkit, with args[0] the action and args[1] usually the effect id;
     * apart from create, the index each branch reads is its only length check. Every handled path
     * returns true except an unknown particle name in create.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, String[] args) {
        try {
            String helpTopic;
            String editType;
            String textAction;
            String subCommand;
            // The pattern binds player only when the sender is a Player; any other sender takes
            // this branch and never reaches the permission checks.
            if (!(commandSender instanceof Player player)) {
                subCommand = args[0];
                // Matched exactly, so actions must be typed in lower case here; an unknown action
                // leaves the switch and ends without a message.
                switch (subCommand) {
                    case "reload":
                        ReloadEffect.reloadEffectCommand(commandSender);
                        return true;
                    case "list":
                        SendEffectList.sendEffectList(commandSender, 1);
                        return true;
                    case "edit":
                        // Layout is edit <id> <text|particle> ..., where args[2] is lower-cased
                        // but the text action in args[3] is not.
                        editType = args[2];
                        switch (editType.toLowerCase(Locale.ROOT)) {
                            case "text":
                                textAction = args[3];
                                switch (textAction) {
                                    // This branch names the line-replace action "edit", while the
                                    // player branch expects "editline".
                                    case "edit" -> {
                                        try {
                                            // The text is read before args[4] is parsed, and a
                                            // missing args[5] reports wrong usage even when the
                                            // line number is not a number.
                                            EditEffect.editEffect(args[1], "edit", commandSender, StringUtils.join(args, " ", 5, Math.max(6, args.length)), Integer.valueOf(args[4]));
                                        } catch (NumberFormatException ex) {
                                            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " Enter valid number"));
                                            return true;
                                        }
                                    }
                                    // A missing args[4] reports wrong usage.
                                    case "add" -> EditEffect.editEffect(args[1], "add", commandSender, StringUtils.join(args, " ", 4, Math.max(5, args.length)), null);
                                    case "remove" -> {
                                        try {
                                            EditEffect.editEffect(args[1], "remove", commandSender, null, Integer.valueOf(args[4]));
                                        } catch (NumberFormatException ex) {
                                            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " Enter valid number"));
                                            return true;
                                        }
                                    }
                                    default -> {
                                        // An unknown text action is passed on with "null" as both
                                        // action and text, and the early return ends the command
                                        // here.
                                        EditEffect.editEffect(args[1], "null", commandSender, "null", null);
                                        return true;
                                    }
                                }
                                break;
                            case "particle":
                                // args[3] is the new particle name, passed as raw text; this
                                // branch has no movehere action.
                                EditEffect.editEffect(args[1], "particle", commandSender, args[3], null);
                                break;
                            default:
                                EditEffect.editEffect(args[1], "null", commandSender, "null", null);
                                return true;
                        }
                        // Not sent for unknown actions or a line number that is no number.
                        Messages.getParticleEdit(commandSender, args[1]);
                        return true;
                    case "help":
                        new sendHelpList().sendHelp(commandSender, "all");
                        return true;
                }
                return true;
            }
            // Gate for every player action, including the bare command; each action below also
            // needs its own permission, with particleToText.admin accepted in its place.
            if (!player.hasPermission("particleToText.use") && !player.hasPermission("particleToText.admin")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " No permission to use this command"));
                return true;
            }
            // The bare command shows the version and runs a reload, checked only against the gate
            // above.
            if (args.length == 0) {
                player.sendMessage(ChatColor.GREEN + "ParticleToText " + ParticleToText.PLUGIN.getPlugin().getDescription().getVersion() + " By Example Team");
                ReloadEffect.reloadEffectCommand(player);
                return true;
            }
            subCommand = args[0];
            // Lower-cased, so players may type actions in any case.
            switch (subCommand.toLowerCase(Locale.ROOT)) {
                case "reload":
                    if (player.hasPermission("particleToText.reload") || player.hasPermission("particleToText.admin")) {
                        ReloadEffect.reloadEffectCommand(player);
                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " &cNo permission to use this command"));
                    }
                    return true;
                case "teleport":
                    if (player.hasPermission("particleToText.teleport") || player.hasPermission("particleToText.admin")) {
                        try {
                            // A null location becomes a NullPointerException via requireNonNull
                            // and is reported as an unknown id. When args[1] itself is missing,
                            // the handler reads it again and throws anew, so the outer handler
                            // sends the wrong-usage message instead.
                            player.teleport(Objects.requireNonNull((Location) ConfigManager.getData(args[1], ConfigManager.GetType.LOCATION)));
                        } catch (NullPointerException | ArrayIndexOutOfBoundsException ex) {
                            Messages.getIDDoseNotExist(player, args[1]);
                        }
                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " &cNo permission to use this command"));
                    }
                    return true;
                case "edit":
                    if (player.hasPermission("particleToText.edit") || player.hasPermission("particleToText.admin")) {
                        // Layout is edit <id> <text|particle|movehere> ..., with both args[2] and
                        // args[3] lower-cased, so the tab-completed "moveHere" and "editLine"
                        // match.
                        editType = args[2];
                        switch (editType.toLowerCase(Locale.ROOT)) {
                            case "text":
                                textAction = args[3].toLowerCase(Locale.ROOT);
                                switch (textAction) {
                                    case "editline" -> {
                                        try {
                                            EditEffect.editEffect(args[1], "edit", player, StringUtils.join(args, " ", 5, Math.max(6, args.length)), Integer.valueOf(args[4]));
                                        } catch (NumberFormatException ex) {
                                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " Enter valid number"));
                                            return true;
                                        }
                                    }
                                    // Without the Math.max guard used in the non-player branch,
                                    // "add" with no words after it passes an empty string instead
                                    // of failing.
                                    case "add" -> EditEffect.editEffect(args[1], "add", player, StringUtils.join(args, " ", 4, args.length), null);
                                    case "remove" -> {
                                        try {
                                            // Removal passes only the line number; a missing
                                            // args[4] reports wrong usage.
                                            EditEffect.editEffect(args[1], "remove", player, null, Integer.valueOf(args[4]));
                                        } catch (NumberFormatException ex) {
                                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " Enter valid number"));
                                            return true;
                                        }
                                    }
                                    default -> {
                                        EditEffect.editEffect(args[1], "null", player, "null", null);
                                        return true;
                                    }
                                }
                                break;
                            case "particle":
                                EditEffect.editEffect(args[1], "particle", player, args[3], null);
                                break;
                            case "movehere":
                                // Passes "moveHere" as both action and text, with player as the
                                // only other input.
                                EditEffect.editEffect(args[1], "moveHere", player, "moveHere", null);
                                break;
                            default:
                                EditEffect.editEffect(args[1], "null", player, "null", null);
                                return true;
                        }
                        // Sent after particle and movehere edits and text edits that reach this
                        // point; the default and bad-number paths return before it.
                        Messages.getParticleEdit(player, args[1]);
                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " &cNo permission to use this command"));
                    }
                    return true;
                case "create":
                    if (player.hasPermission("particleToText.create") || player.hasPermission("particleToText.admin")) {
                        // Six words are the minimum: create, target, id, size, particle and at
                        // least one word of text, for example create All sign1 0.15 FLAME Hello
                        // world.
                        if (args.length < 6) {
                            player.sendMessage("Command usage /ParticleText create <All|Player> [id] [size] [Particle] [PlayerName|text] [text]");
                            return true;
                        }
                        String result;
                        Particle particle;
                        double size;
                        try {
                            // Any double is accepted here, including zero and negative sizes.
                            size = Double.parseDouble(args[3]);
                        } catch (NumberFormatException ex) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " Enter valid number"));
                            return true;
                        }
                        try {
                            // Matched against the enum constant name after upper-casing, so
                            // "flame" becomes FLAME; an unknown name throws
                            // IllegalArgumentException.
                            particle = Particle.valueOf(args[4].toUpperCase(Locale.ROOT));
                        } catch (Exception e) {
                            Messages.getWrongParticle(player);
                            // Returning false makes Bukkit also send the command's usage text from
                            // plugin.yml.
                            return false;
                        }
                        // The text is the words from the sixth on, and only "all" creates anything.
                        if (Objects.equals(args[1].toLowerCase(Locale.ROOT), "all")) {
                            // For create All sign1 0.15 FLAME Hello world, this saves id sign1
                            // with text "Hello world", particle FLAME and size 0.15 at the
                            // player's current location; the remaining arguments are fixed values.
                            result = SetEffect.setEffect(args[2], StringUtils.join(args, " ", 5, args.length), particle, size, player.getLocation(), false, "all", "NONE", "Default");
                            // Only "created" (in any case) and "idExist" produce a message; any
                            // other result is silent.
                            if (result.equalsIgnoreCase("created")) {
                                Messages.getEffectCreatedSuccess(player, args[2]);
                            } else if (result.equals("idExist")) {
                                Messages.getIDAlreadyExist(player, args[2]);
                            }
                        }
                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " &cNo permission to use this command"));
                    }
                    return true;
                case "list":
                    if (player.hasPermission("particleToText.list") || player.hasPermission("particleToText.admin")) {
                        SendEffectList.sendEffectList(player, 1);
                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " &cNo permission to use this command"));
                    }
                    return true;
                case "delete":
                    if (player.hasPermission("particleToText.delete") || player.hasPermission("particleToText.admin")) {
                        // Checked first, so an unknown id gets the does-not-exist message and no
                        // delete call is made.
                        if (HasEffect.hasEffect(args[1])) {
                            DeleteEffect.deleteEffect(args[1]);
                            Messages.getParticleDelete(player, args[1]);
                        } else {
                            Messages.getIDDoseNotExist(player, args[1]);
                        }
                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " &cNo permission to use this command"));
                    }
                    return true;
                case "help":
                    try {
                        helpTopic = args[1];
                        // Topics are matched exactly; an unknown topic falls through to the full
                        // list, as does a missing args[1] through the catch below.
                        switch (helpTopic) {
                            case "create":
                                new sendHelpList().sendHelp(player, "create");
                                return true;
                            case "edit":
                                new sendHelpList().sendHelp(player, "edit");
                                return true;
                            case "other":
                                new sendHelpList().sendHelp(player, "other");
                                return true;
                        }
                        new sendHelpList().sendHelp(player, "all");
                        return true;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        new sendHelpList().sendHelp(player, "all");
                        return true;
                    }
                default:
                    // Reached for any unrecognised action; the method still returns true, so
                    // Bukkit adds no usage text.
                    player.sendMessage("Command usage /Particletext <create|delete|edit|list|> [id] [Particle] [text]");
            }
            return true;
        } catch (ArrayIndexOutOfBoundsException e) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getPrefix() + " Wrong command usage &7(&r/ParticleText help&7)&r."));
        }
        return true;
    }
}
