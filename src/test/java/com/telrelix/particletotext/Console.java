package com.telrelix.particletotext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.StandInServer;

/**
 * The stand-in console, run in this JVM through its own line handling; what it prints is returned. Each test class
 * runs in a JVM of its own, and so starts one server with one enabled plug-in.
 */
final class Console {
    static final Path FOLDER = Path.of("plugins", "ParticleToText");
    private static StandInServer server;

    private Console() {
    }

    interface Step {
        void run() throws Exception;
    }

    /** Starts the server from an empty plugins folder, or from one whose Data.yml holds the given text. */
    static String start(String dataYml, String... with) throws Exception {
        if (Files.exists(Path.of("plugins"))) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        if (dataYml != null) {
            Files.createDirectories(FOLDER);
            Files.writeString(FOLDER.resolve("Data.yml"), dataYml);
        }
        return capture(() -> server = new StandInServer(Console.class.getClassLoader(), List.of(with)));
    }

    static String run(String... lines) throws Exception {
        return capture(() -> {
            for (String line : lines) {
                server.handle(line);
            }
        });
    }

    static String stop() throws Exception {
        return capture(server::stop);
    }

    static YamlConfiguration data() {
        return YamlConfiguration.loadConfiguration(FOLDER.resolve("Data.yml").toFile());
    }

    /** Sets a value in one of the plug-in's YAML files, as a hand edit does. */
    static void set(String file, String path, Object value) throws IOException {
        File yml = FOLDER.resolve(file).toFile();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(yml);
        config.set(path, value);
        config.save(yml);
    }

    /** Whether a tick report says that the player saw the particle. */
    static boolean saw(String printed, String player, String particle) {
        return printed.lines().anyMatch(line -> line.startsWith(player + " saw ") && line.contains(particle + " x"));
    }

    private static String capture(Step step) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            step.run();
        } finally {
            System.setOut(out);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        out.print(text);
        return text;
    }
}
