// Stand-in for the Bukkit API's PluginCommand (no registry here serves it): a command that plugin.yml declares.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.StringUtil;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String usage, Plugin owningPlugin) {
        this.usage = usage;
        this.owningPlugin = owningPlugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** Runs the executor; false from it sends the usage, an exception the server's internal-error line. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        try {
            if (!executor.onCommand(sender, this, label, args) && usage != null) {
                for (String line : usage.replace("<command>", label).split("\n")) {
                    sender.sendMessage(line);
                }
            }
        } catch (Throwable e) {
            owningPlugin.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin "
                    + owningPlugin.getDescription().getName(), e);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /** The completer's list, or, where it gives null, the names of the online players that match the last word. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> completions = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
        if (completions != null) {
            return completions;
        }
        return StringUtil.copyPartialMatches(args[args.length - 1],
                Bukkit.getOnlinePlayers().stream().map(Player::getName).sorted().toList(), new ArrayList<>());
    }
}
