// Stand-in for the update-checker library that the plug-in bundled (no registry here serves it): reads the newest
// version from the first line at a URL, off the server thread, compares it with the plug-in's version and tells the
// console, then on join tells ops (when asked to) and holders of the notify permission about a newer version.
package com.telrelix.particletotext.utls.libs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker implements Listener {
    private static final long TICKS_PER_HOUR = 20 * 60 * 60;

    private final JavaPlugin plugin;
    private final String url;
    private String downloadLink;
    private String notifyPermission;
    private boolean notifyOps;
    private boolean coloredConsoleOutput;
    private long periodTicks;
    private volatile String newerVersion;

    /**
     * The source argument is ignored in this stub, which always reads the URL's first line. In the
     * bundled library, the source chooses where and how the version is read.
     */
    public UpdateChecker(JavaPlugin plugin, UpdateCheckSource source, String url) {
        this.plugin = plugin;
        this.url = url;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public UpdateChecker setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
        return this;
    }

    public UpdateChecker checkEveryXHours(double hours) {
        periodTicks = (long) (hours * TICKS_PER_HOUR);
        return this;
    }

    public UpdateChecker setNotifyByPermissionOnJoin(String permission) {
        notifyPermission = permission;
        return this;
    }

    public UpdateChecker setNotifyOpsOnJoin(boolean notifyOps) {
        this.notifyOps = notifyOps;
        return this;
    }

    public UpdateChecker setColoredConsoleOutput(boolean coloredConsoleOutput) {
        this.coloredConsoleOutput = coloredConsoleOutput;
        return this;
    }

    /** Checks at once and then every period that checkEveryXHours set. */
    public UpdateChecker checkNow() {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, this::check);
        if (periodTicks > 0) {
            Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this::check, periodTicks, periodTicks);
        }
        return this;
    }

    private void check() {
        String name = plugin.getDescription().getName();
        String running = plugin.getDescription().getVersion();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
            String latest = in.readLine().trim();
            boolean newer = isNewer(latest.split("\\."), running.split("\\."));
            newerVersion = newer ? latest : null;
            log(newer ? "&eThere is a new version of " + name + " available: " + latest + " (you are running " + running
                    + "). Download it here: " + downloadLink : "&aYou are using the latest version of " + name + ".");
        } catch (Exception e) {
            log("&cCould not check for updates of " + name + ": " + e);
        }
    }

    /** Compares dotted version numbers part by part; a missing part counts as 0. */
    private static boolean isNewer(String[] latest, String[] running) {
        for (int i = 0; i < Math.max(latest.length, running.length); i++) {
            int difference = (i < latest.length ? Integer.parseInt(latest[i]) : 0) - (i < running.length ? Integer.parseInt(running[i]) : 0);
            if (difference != 0) {
                return difference > 0;
            }
        }
        return false;
    }

    private void log(String message) {
        String colored = ChatColor.translateAlternateColorCodes('&', message);
        plugin.getLogger().info(coloredConsoleOutput ? colored : ChatColor.stripColor(colored));
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (newerVersion != null && (notifyOps && player.isOp() || notifyPermission != null && player.hasPermission(notifyPermission))) {
            player.sendMessage(ChatColor.YELLOW + "There is a new version of " + plugin.getDescription().getName() + " available: "
                    + newerVersion + ". Download it here: " + downloadLink);
        }
    }
}
