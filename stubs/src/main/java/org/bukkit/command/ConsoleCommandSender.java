// Stand-in for the Bukkit API's ConsoleCommandSender (no registry here serves it).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
