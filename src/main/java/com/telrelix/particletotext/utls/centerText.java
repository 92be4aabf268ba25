package com.telrelix.particletotext.utls;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Centres chat lines by padding them with spaces, measuring each character in pixels of the game's default chat font.
 */
public class centerText {

    // The middle of the default chat line, in pixels.
    private static final int CENTRE_PX = 154;

    /**
     * Translates the & colour codes and sends the line with enough leading spaces that its visible text stands in the
     * middle. Bold characters are one pixel wider, and a colour code or &r ends bold.
     */
    public static void sendCentredMessage(CommandSender sender, String message) {
        String translated = ChatColor.translateAlternateColorCodes('&', message);
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < translated.length(); i++) {
            char c = translated.charAt(i);
            if (c == ChatColor.COLOR_CHAR && i + 1 < translated.length()) {
                char code = translated.charAt(++i);
                if (code == 'l') {
                    bold = true;
                } else if (code == 'r' || Character.digit(code, 16) >= 0) {
                    bold = false;
                }
                continue;
            }
            // Each character is followed by a one-pixel gap.
            width += charWidth(c) + (bold ? 2 : 1);
        }
        StringBuilder padding = new StringBuilder();
        for (int padded = 0; padded < CENTRE_PX - width / 2; padded += charWidth(' ') + 1) {
            padding.append(' ');
        }
        sender.sendMessage(padding + translated);
    }

    private static int charWidth(char c) {
        if ("!',.:;i|".indexOf(c) >= 0) return 1;
        if ("`l".indexOf(c) >= 0) return 2;
        if (" It[]".indexOf(c) >= 0) return 3;
        if ("\"()*<>fk{}".indexOf(c) >= 0) return 4;
        if ("@~".indexOf(c) >= 0) return 6;
        return 5;
    }
}
