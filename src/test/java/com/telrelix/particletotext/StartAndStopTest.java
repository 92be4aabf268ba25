/*
 * Starts from a Data.yml that holds one saved effect, sign, and an empty Default key. It checks
 * what starting writes and prints, that Default counts as no effect, and that stopping ends the
 * drawing. Only stopEndsTheEffects carries @Order, with the highest value, so it runs after the
 * other two. Those need the running server, and stopEndsTheEffects relies on Alice having joined
 * in the first test.
 */
package com.telrelix.particletotext;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartAndStopTest {
    private static String start;

    @BeforeAll
    static void startWithASavedEffect() throws Exception {
        start = Console.start("""
                data:
                  Default: {}
                  sign:
                    text: [Hello]
                    size: 0.15
                    particle: FLAME
                    target: all
                    permission: NONE
                    preset: Default
                    location: {'==': org.bukkit.Location, world: world, x: 0.5, y: 64.0, z: 0.5, pitch: 0.0, yaw: 0.0}
                """);
    }

    @Test
    void startWritesTheFilesReportsTheHooksAndStartsTheSavedEffects() throws Exception {
        assertAll(
                () -> assertTrue(Files.exists(Console.FOLDER.resolve("config.yml"))),
                () -> assertTrue(Files.exists(Console.FOLDER.resolve("presets.yml"))),
                () -> assertTrue(start.contains("PlaceholderAPI : Not Found"), start),
                () -> assertTrue(start.contains("LuckPerms : NOT HOOKED"), start),
                () -> assertTrue(start.contains("1 Particles effects loaded"), start),
                () -> assertFalse(start.contains("SEVERE") || start.contains("WARNING"), start));
        String ticks = Console.run("join Alice", "tick 20");
        // The effect stands at 0.5, 64, 0.5, and Alice is expected to see it without being moved.
        assertTrue(Console.saw(ticks, "Alice", "FLAME"), ticks);
        // No served update URL exists in this class, so the update check is expected to fail and
        // report it.
        assertTrue(ticks.contains("Could not check for updates"), ticks);
    }

    @Test
    void theDefaultKeyIsNoEffect() throws Exception {
        String out = Console.run("join Lister op", "as Lister particletext list", "tab Lister particletext delete ");
        // Default must not appear as a second entry or cause an error.
        assertTrue(out.contains("[Lister] 1) Hello"), out);
        assertFalse(out.contains("2)") || out.contains("internal error"), out);
        // The last tab line offers only sign for delete.
        assertEquals("sign", out.lines().toList().get(out.lines().toList().size() - 1), out);
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void stopEndsTheEffects() throws Exception {
        String stop = Console.stop();
        assertTrue(stop.contains("Unloaded ParticlesToText"), stop);
        // Alice is still online, but after stop nothing is drawn to her.
        assertTrue(Console.run("tick 20").contains("Alice saw nothing"));
    }
}
