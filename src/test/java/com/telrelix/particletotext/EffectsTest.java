/*
 * Checks what effects do as ticks pass and what the YAML files make of them: text lines taking
 * turns, a preset's animation particles, a target player, config messages and image drawing. Like
 * the command tests, it runs on one shared server, with each test at its own x. text() reads the
 * line being shown straight from ParticleHandler's effect map. seen() drops the " x<count>" parts
 * so that two reports can be compared by their particles alone.
 */
package com.telrelix.particletotext;

import static com.telrelix.particletotext.Console.run;
import static com.telrelix.particletotext.Console.saw;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrelix.particletotext.utls.ParticleHandler;
import com.telrelix.particletotext.utls.ParticleManager.SetImage;

import java.awt.image.BufferedImage;
import java.util.List;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What effects do as ticks pass, what Data.yml and presets.yml make of them, and the messages of config.yml. */
class EffectsTest {

    @BeforeAll
    static void start() throws Exception {
        Console.start(null);
        run("join Op op");
    }

    private static String create(int x, String id, String words) throws Exception {
        return run("move Op " + x + " 64 0", "as Op particletext create all " + id + " 0.15 " + words);
    }

    private static String text(String id) {
        return ParticleHandler.getEffectMap().get(id).text;
    }

    /** The particles that one tick report shows for the player, without their counts. */
    private static String seen(String printed, String player) {
        return printed.lines().filter(line -> line.startsWith(player + " saw ")).findFirst().orElseThrow().replaceAll(" x\\d+", "");
    }

    @Test
    void severalLinesShowInTurnFlashingTheRefreshParticleAndWrapRound() throws Exception {
        create(1000, "turns", "flame One");
        // Adding a line is expected to flash CLOUD along with the effect's own FLAME.
        String first = run("join Reader", "move Reader 1002 64 0", "as Op particletext edit turns text add Two", "tick 20");
        assertTrue(saw(first, "Reader", "CLOUD") && saw(first, "Reader", "FLAME"), first);
        assertEquals("One", text("turns"));
        // The shown line changes every 100 ticks and wraps round after the last one: One, then
        // Two, then One again.
        run("tick 100");
        assertEquals("Two", text("turns"));
        run("tick 100");
        assertEquals("One", text("turns"));
    }

    @Test
    void aPresetCyclesItsAnimationParticlesAndReportsAnUnknownOne() throws Exception {
        create(2000, "cycling", "flame Text");
        Console.set("presets.yml", "presets.Cycle.animation-refresh-rate", 10);
        // The preset alternates HEART and NOTE, switching every 10 ticks.
        Console.set("presets.yml", "presets.Cycle.animation-particles", List.of("HEART", "NOTE"));
        Console.set("Data.yml", "data.cycling.preset", "Cycle");
        // The reload applies the hand-edited preset, and the first 10 ticks let the animation
        // start.
        run("join Watcher", "move Watcher 2002 64 0", "particletext reload", "tick 10");
        String a = seen(run("tick 10"), "Watcher");
        String b = seen(run("tick 10"), "Watcher");
        String c = seen(run("tick 10"), "Watcher");
        assertTrue(List.of("Watcher saw HEART", "Watcher saw NOTE").containsAll(List.of(a, b)), a + b);
        // Reports 10 ticks apart differ, and reports 20 ticks apart match, so the two particles
        // alternate.
        assertNotEquals(a, b);
        assertEquals(a, c);

        Console.set("presets.yml", "presets.Cycle.animation-particles", List.of("HEART", "NOPE"));
        String out = run("particletext reload", "tick 5");
        // After a reload, an unknown animation particle is reported within 5 ticks.
        assertTrue(out.contains("Particle (NOPE) is not supported"), out);
    }

    @Test
    void anEffectWithATargetPlayerIsDrawnToThatPlayerAlone() throws Exception {
        create(3000, "private", "flame Psst");
        Console.set("Data.yml", "data.private.target", "Tara");
        // Nate stands beside Tara, so the only thing that keeps him from seeing the effect is the
        // target.
        String out = run("join Tara", "move Tara 3002 64 0", "join Nate", "move Nate 3002 64 0", "particletext reload", "tick 20");
        assertTrue(saw(out, "Tara", "FLAME") && out.contains("Nate saw nothing"), out);
    }

    @Test
    void messagesComeFromConfigAndFollowAReload() throws Exception {
        Console.set("config.yml", "prefix", "&6<PT>");
        Console.set("config.yml", "success", "Made <enteredID>!");
        Console.set("config.yml", "particledelete", "Removed <actualID>.");
        // The reload applies the edited config before the create and the delete.
        String out = run("particletext reload") + create(4000, "said", "flame Text") + run("as Op particletext delete said");
        // The <enteredID> and <actualID> tags are replaced by the id. The colour code in the
        // prefix must not appear in the printed line.
        assertTrue(out.contains("[Op] <PT> Made said!"), out);
        assertTrue(out.contains("[Op] <PT> Removed said."), out);
    }

    @Test
    void setImageDrawsTheImageFileInColouredParticles() throws Exception {
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        // The image is 20 by 20 pixels and all black except one red pixel at the top left.
        image.setRGB(0, 0, 0xFF0000);
        ImageIO.write(image, "png", Console.FOLDER.resolve("picture.png").toFile());
        // Viewer stands 1.5 blocks from the image's location and Passer stands 9.5 blocks from it.
        run("join Viewer", "move Viewer 5002 64 0", "join Passer", "move Passer 5010 64 0");
        SetImage.setImage(new Location(Bukkit.getWorld("world"), 5000.5, 64, 0.5), "picture.png");
        String out = run("tick 5");
        // The coloured pixels are expected to be drawn as REDSTONE dust.
        assertTrue(saw(out, "Viewer", "REDSTONE") && out.contains("Passer saw nothing"), out);
    }
}
