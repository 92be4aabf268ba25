// Stand-in for the Bukkit API's CommandExecutor (no registry here serves it).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
