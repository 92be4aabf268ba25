// The stand-in host (no registry here serves a game server): loads the plug-in as a server does, with the named
// stand-in plug-ins first, and runs it from console lines; ticks pass only when a line runs them. See README.md.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class StandInServer implements Server, PluginManager, ServicesManager {
    private static final String LOGGER_NAME = "Minecraft";

    private final World world = () -> "world";
    private final StandInScheduler scheduler = new StandInScheduler();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };
    private LuckPermsStandIn luckPerms;

    /** java -jar <server jar> <plug-in jar> [--with LuckPerms,PlaceholderAPI], then one line at a time until "stop". */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("Usage: java -jar <server jar> <plug-in jar> [--with LuckPerms,PlaceholderAPI]");
            System.exit(2);
        }
        List<String> with = args.length > 2 && args[1].equals("--with") ? List.of(args[2].split(",")) : List.of();
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        StandInServer server = new StandInServer(loader, with);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                print("Could not run \"" + line + "\": " + e);
            }
        }
        server.stop();
        System.exit(0);
    }

    /** Starts the server with the plug-in whose plugin.yml the loader finds, and the named stand-in plug-ins. */
    public StandInServer(ClassLoader loader, List<String> with) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Logger root = Logger.getLogger("");
        Arrays.stream(root.getHandlers()).forEach(root::removeHandler);
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String name = record.getLoggerName();
                print((record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ")
                        + (name == null || name.isEmpty() || name.equals(LOGGER_NAME) ? "" : "[" + name + "] ") + record.getMessage());
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    print(trace.toString());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
        for (String name : with) {
            JavaPlugin standIn = name.equals("LuckPerms") ? (luckPerms = new LuckPermsStandIn()) : new JavaPlugin() { };
            enable(standIn, new PluginDescriptionFile(name, "stand-in", standIn.getClass().getName()));
        }
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(Objects.requireNonNull(in, "plugin.yml"));
        }
        enable((JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance(), description);
    }

    private void enable(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(this, description, new File("plugins", description.getName()));
        plugins.put(description.getName(), plugin);
        getLogger().info("Enabling " + description.getName() + " v" + description.getVersion());
        try {
            plugin.setEnabled(true);
        } catch (Throwable e) {
            getLogger().log(Level.SEVERE, "Error occurred while enabling " + description.getName(), e);
        }
    }

    /** Disables the plug-ins, the last enabled first. */
    public void stop() {
        List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
        Collections.reverse(enabled);
        for (JavaPlugin plugin : enabled) {
            getLogger().info("Disabling " + plugin.getDescription().getName());
            plugin.setEnabled(false);
            scheduler.cancelTasks(plugin);
        }
    }

    /** Prints to the console without colour codes. */
    static void print(String text) {
        System.out.println(ChatColor.stripColor(text));
    }

    /** Runs one console line: join, perm, move, as, tab, tick, or else a console command. */
    public void handle(String line) {
        if (line.isBlank()) {
            return;
        }
        // The rest of the line keeps its trailing spaces, which tell tab completion that a new word starts.
        String[] words = line.strip().split(" ");
        String rest = words.length > 2 ? line.stripLeading().split(" ", 3)[2] : "";
        switch (words[0]) {
            case "join" -> {
                StandInPlayer player = new StandInPlayer(words[1], new Location(world, 0.5, 64, 0.5));
                Arrays.stream(words, 2, words.length).forEach(player::grant);
                players.put(words[1].toLowerCase(Locale.ROOT), player);
                getLogger().info(words[1] + " joined the game");
                fire(new PlayerJoinEvent(player));
            }
            case "perm" -> {
                player(words[1]).grant(words[2]);
                if (luckPerms != null) {
                    luckPerms.nodeAdded();
                }
            }
            case "move" -> player(words[1]).teleport(new Location(world, Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "as" -> dispatch(player(words[1]), rest.startsWith("/") ? rest.substring(1) : rest);
            case "tab" -> {
                String[] typed = rest.split(" ", -1);
                PluginCommand command = command(typed[0]);
                print(command == null || typed.length < 2 ? "" : String.join(", ",
                        command.tabComplete(words[1].equals("console") ? console : player(words[1]), typed[0], Arrays.copyOfRange(typed, 1, typed.length))));
            }
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    scheduler.tick();
                }
                players.values().forEach(player -> print(player.takeSeen()));
            }
            default -> dispatch(console, line.strip());
        }
    }

    private StandInPlayer player(String name) {
        return Objects.requireNonNull(players.get(name.toLowerCase(Locale.ROOT)), "no player " + name);
    }

    private PluginCommand command(String label) {
        return plugins.values().stream().map(plugin -> plugin.getCommand(label)).filter(Objects::nonNull).findFirst().orElse(null);
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = command(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void fire(Object event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey(),
                            e.getCause() == null ? e : e.getCause());
                }
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored, and only public methods are found. Handlers are called
        // in the order they were registered, whatever their EventPriority, whereas Bukkit orders
        // them by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin) {
        // A later provider for the same service replaces the earlier one here, and the plugin is
        // not recorded. Bukkit keeps every registered provider and serves the one with the highest
        // priority.
        services.put(service, new RegisteredServiceProvider<>(provider));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.17)";
    }

    @Override
    public boolean getOnlineMode() {
        // This is always false here, whereas a real server reports its online-mode setting.
        return false;
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger(LOGGER_NAME);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    @Override
    public Player getPlayer(String name) {
        // Only the exact name matches here, ignoring case. Bukkit's getPlayer also falls back to
        // an online player whose name starts with the given text.
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public World getWorld(String name) {
        // Only the one world named "world" exists here, so any other name gives null.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
