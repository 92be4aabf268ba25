/*
 * Holds the plugin's runtime state in one enum constant and drives startup. start stores the
 * plugin and creates the EffectLib manager. enablePlugin then loads config, registers the command
 * and join listener, and logs a banner while probing PlaceholderAPI and LuckPerms, loading effects
 * and starting the update checker. disablePlugin tears down the manager and the plugin's scheduled
 * tasks, and sendMessage routes colour-coded text to one of three outputs chosen by a type string.
 */
package com.telrelix.particletotext;

import com.telrelix.particletotext.Events.onJoinEvent;
import com.telrelix.particletotext.Events.permissionChangeEvent;
import com.telrelix.particletotext.commands.MainCommand;
import com.telrelix.particletotext.commands.MainCommandTabComplete;
import com.telrelix.particletotext.utls.ConfigManager;
import com.telrelix.particletotext.utls.ParticleManager.ReloadEffect;
import com.telrelix.particletotext.utls.centerText;
import com.telrelix.particletotext.utls.libs.UpdateCheckSource;
import com.telrelix.particletotext.utls.libs.UpdateChecker;

import java.util.Objects;

import de.slikey.effectlib.EffectManager;

import net.luckperms.api.LuckPerms;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * The single constant PLUGIN is the shared instance that other classes use to reach the effect
 * manager and the hook states.
 */
public enum ParticleToText {
    PLUGIN;

    final ConsoleCommandSender console = Bukkit.getConsoleSender();
    private ParticleToTextPlugin plugin;
    private String papiHook;
    private String luckPermsHook;
    private EffectManager eManager;

    /**
     * The plugin must be stored first, because the EffectManager constructor and everything in
     * enablePlugin read it.
     */
    public void start(ParticleToTextPlugin plugin) {
        this.plugin = plugin;
        eManager = new EffectManager(plugin);
        enablePlugin();
    }

    public void enablePlugin() {
        // Writes the bundled config.yml if it is absent, before ConfigManager is set up.
        plugin.saveDefaultConfig();
        ConfigManager.setup();
        ConfigManager.setupDefault();
        RegisterCommands();
        plugin.getServer().getPluginManager().registerEvents(new onJoinEvent(), plugin);
        new Metrics(plugin, 0);
        startUpLogger();
    }

    public void startUpLogger() {
        sendMessage("&f&m|-----------------------------&r&d&l ParticleText &f&m-----------------------------|", "logger");
        sendMessage("", "logger");
        sendMessage("&aFor support contact &2&lSupportUser#0000&r &aor join&2&l https://discord.example/support", "logger");
        sendMessage("", "logger");
        sendMessage("&d&l&nLoaded dependencies", "center");
        sendMessage("", "logger");
        papiExist();
        luckPermsExist();
        sendMessage("", "logger");
        sendMessage("&d&l&nOther", "center");
        sendMessage("", "logger");
        loadEffects();
        // Checks immediately and then every hour. Ops are notified on join only when
        // update-checker reads as true, ignoring case, so a missing or different value turns that
        // off.
        new UpdateChecker(getPlugin(), UpdateCheckSource.CUSTOM_URL, "https://updates.example/PtTversion.txt")
                .setDownloadLink("https://www.spigotmc.org/resources/14172/")
                .checkEveryXHours(1)
                .setNotifyByPermissionOnJoin("particletext.update.notify")
                .setNotifyOpsOnJoin(Boolean.parseBoolean(plugin.getConfig().getString("update-checker")))
                .setColoredConsoleOutput(true)
                .checkNow();
        sendMessage("", "logger");
        sendMessage("&f&m|-----------------------------&r&d&l ParticleText &f&m-----------------------------|", "logger");
    }

    /**
     * Static and given the instance explicitly. It relies on start having created eManager, and
     * cancelling all of this plugin's scheduler tasks also stops any repeating timers the plugin
     * scheduled.
     */
    public static void disablePlugin(ParticleToText particleToText, ParticleToTextPlugin plugin) {
        particleToText.eManager.dispose();
        plugin.getServer().getScheduler().cancelTasks(plugin);
        Bukkit.getLogger().info(ChatColor.RED + "Unloaded ParticlesToText");
    }

    public void RegisterCommands() {
        // requireNonNull throws at enable if particletext is not declared as a command in the
        // plugin's descriptor.
        Objects.requireNonNull(plugin.getCommand("particletext")).setExecutor(new MainCommand());
        Objects.requireNonNull(plugin.getCommand("particletext")).setTabCompleter(new MainCommandTabComplete());
    }

    public void luckPermsExist() {
        // The hook flag becomes HOOKED whenever LuckPerms is installed, but the permission
        // listener is attached only if LuckPerms has registered its API service.
        if (Bukkit.getPluginManager().getPlugin("LuckPerms") != null)  {
            luckPermsHook = "HOOKED";
            RegisteredServiceProvider<LuckPerms> provider = Bukkit.getServicesManager().getRegistration(LuckPerms.class);
            if (provider != null) {
                LuckPerms api = provider.getProvider();
                new permissionChangeEvent().PlayerNodeChangeListener(plugin,api);
            }
            sendMessage("&aLuckPerms &7: &2HOOKED", "logger");
        } else {
            sendMessage("&cLuckPerms &7: &cNOT HOOKED", "logger");
            luckPermsHook = "SKIPPED";
        }
    }
    public void papiExist() {
        // Only records whether PlaceholderAPI is present; nothing else is registered here.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            papiHook = "HOOKED";
            sendMessage("&aPlaceholderAPI &7: &2HOOKED", "logger");
        } else {
            sendMessage("&aPlaceholderAPI &7: &cNot Found", "logger");
            papiHook = "SKIPPED";
        }
    }
    public void loadEffects() {
        Bukkit.getLogger().info(ChatColor.GREEN + ReloadEffect.reloadEffect() + " Particles effects loaded");
    }

    public void sendMessage(String message, String type) {
        // Types are matched case-insensitively and checked independently, so an unknown type
        // prints nothing. center hands the raw ampersand codes to centerText, while logger and
        // prefix translate them here, with prefix using the plugin's own logger.
        if (type.equalsIgnoreCase("center")) {
            centerText.sendCentredMessage(console,message);
        }
        if (type.equalsIgnoreCase("logger")) {
            Bukkit.getLogger().info(ChatColor.translateAlternateColorCodes('&',message));
        }
        if (type.equalsIgnoreCase("prefix")) {
            getPlugin().getLogger().info(ChatColor.translateAlternateColorCodes('&',message));
        }

    }

    public ConsoleCommandSender getConsole() {
        return console;
    }

    public ParticleToTextPlugin getPlugin() {
        return plugin;
    }

    /**
     * Null until startUpLogger has run, then HOOKED or SKIPPED; the LuckPerms flag below behaves
     * the same way.
     */
    public String getPapiHook() {
        return papiHook;
    }

    public String getLuckPermsHook() {
        return luckPermsHook;
    }

    public EffectManager getEManager() {
        return eManager;
    }
}
