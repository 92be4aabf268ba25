// Stand-in for PlaceholderAPI (no registry here serves it): fills in %player_name%.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    /** The text with the player's placeholders filled in; without a player it stays as it is. */
    public static String setPlaceholders(Player player, String text) {
        return player == null ? text : text.replace("%player_name%", player.getName());
    }
}
