// Stand-in for the Bukkit API's TabCompleter (no registry here serves it).
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
