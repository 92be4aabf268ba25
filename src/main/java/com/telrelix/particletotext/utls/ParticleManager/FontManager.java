/*
 * Loads TrueType fonts from files in the plugin's fonts folder and keeps them at size 16, keyed by
 * file name. init() must run to fill the map: it first collects a FileManager per listed name,
 * then parses each one. Neither collection is cleared, so after setFontFileNames() another init()
 * adds to what is already loaded.
 */
package com.telrelix.particletotext.utls.ParticleManager;

import com.telrelix.particletotext.utls.FileManager;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class FontManager {

    private final List<FileManager> fontFileList = new ArrayList<>();
    private final Map<String, Font> fontMap = new HashMap<>();
    private final Plugin plugin;
    private List<String> fontFileNames;

    public FontManager(List<String> fontFileNames, Plugin plugin) {
        this.fontFileNames = fontFileNames;
        this.plugin = plugin;
    }

    public void setFontFileNames(List<String> fontFileNames) {
        this.fontFileNames = fontFileNames;
    }

    private void loadFontFile() throws IOException {
        for (String fontFileName : fontFileNames) {
            // A NONE entry ends the loop, so names after it are not loaded.
            if (fontFileName.equals("NONE")) return;
            FileManager fontFile = new FileManager(plugin, fontFileName, "fonts", false, true, true);
            if (fontFileList.contains(fontFile)) continue;
            fontFileList.add(fontFile);
        }
    }

    private void loadFonts() {
        fontFileList.forEach(fontFile -> {
            try {
                Font font = Font.createFont(Font.TRUETYPE_FONT, fontFile.getFile()).deriveFont(16f);
                // Keyed by file name, which is what a preset's font setting must match.
                fontMap.put(fontFile.getFile().getName(), font);
            } catch (FontFormatException | IOException e) {
                // A bad file is skipped, so fewer fonts than files can be reported below.
                e.printStackTrace();
            }
        });
        Bukkit.getLogger().info(ChatColor.AQUA + "Loaded " + fontMap.size() + " fonts from " + fontFileList.size() + " files");
        Bukkit.getLogger().info(ChatColor.AQUA + "Loaded fonts: " + fontMap.keySet());
    }

    public List<FileManager> getFontFileList() {
        return fontFileList;
    }

    public Map<String, Font> getFontMap() {
        return fontMap;
    }

    public void init() throws IOException {
        loadFontFile();
        loadFonts();
    }
}
