package com.telrelix.particletotext;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartAndStopTest {
    static final String SAVED = """
            data:
              sign:
                text: [Hello]
                size: 0.15
                particle: FLAME
                target: all
                permission: NONE
                preset: Default
                location: {'==': org.bukkit.Location, world: world, x: 0.5, y: 64.0, z: 0.5, pitch: 0.0, yaw: 0.0}
            """;

    @Test
    void startWritesTheFilesAndStartsTheSavedEffectsAndStopEndsThem() throws Exception {
        String start = Console.start(SAVED);
        assertAll(
                () -> assertTrue(Files.exists(Console.FOLDER.resolve("config.yml"))),
                () -> assertTrue(Files.exists(Console.FOLDER.resolve("presets.yml"))),
                () -> assertTrue(Console.data().contains("data.sign")),
                () -> assertTrue(start.contains("PlaceholderAPI : Not Found"), start),
                () -> assertTrue(start.contains("LuckPerms : NOT HOOKED"), start),
                () -> assertTrue(start.contains("1 Particles effects loaded"), start),
                () -> assertFalse(start.contains("ERROR") || start.contains("SEVERE"), start));
        String ticks = Console.run("join Alice", "tick 20");
        assertTrue(ticks.contains("Alice saw FLAME"), ticks);
        assertTrue(ticks.contains("Could not check for updates"), ticks);

        String stop = Console.stop();
        assertTrue(stop.contains("Unloaded ParticlesToText"), stop);
        assertTrue(Console.run("tick 20").contains("Alice saw nothing"));
    }
}
