/*
 * Runs the plug-in's commands through console lines and checks two things: the printed replies and
 * Data.yml as Console.data() reads it back. All tests share the one server that start() opens, so
 * effects and joined players stay in place from test to test. Because of this, each test works at
 * its own x coordinate. A tick report line reads "<player> saw <particle> x<count>", and
 * Console.saw matches it.
 */
package com.telrelix.particletotext;

import static com.telrelix.particletotext.Console.run;
import static com.telrelix.particletotext.Console.saw;
import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The /particletext commands of players and of the console. Each test keeps to its own place, 1000 blocks apart. */
class CommandsTest {

    @BeforeAll
    static void start() throws Exception {
        // Passing null starts the server with no Data.yml, so the only effects are the ones these
        // tests create.
        Console.start(null);
        // Op is an operator and Guest holds no permission. User holds particleToText.use, yet the
        // tests below expect User to be refused create and reload.
        run("join Op op", "join User particleToText.use", "join Guest");
    }

    /** Op goes to x and creates the effect there; Near joins next to it. */
    private static String create(int x, String id, String words) throws Exception {
        // Near<x> stands three blocks east of the effect, close enough to be drawn to. The create
        // words run in this order: target, id, size, particle, then the text, as the tab test's
        // "create All x 0.15 hea" also shows.
        return run("move Op " + x + " 64 0", "join Near" + x, "move Near" + x + " " + (x + 3) + " 64 0",
                "as Op particletext create all " + id + " 0.15 " + words);
    }

    @Test
    void bareCommandShowsTheVersionAndReloads() throws Exception {
        // When Op runs the bare command, the version line and a reload report are expected.
        String out = run("as Op particletext", "as Guest particletext");
        assertTrue(out.contains("[Op] ParticleToText 1.0 By Example Team"), out);
        assertTrue(out.contains("Effects successfully reloaded"), out);
        // Guest runs the same bare command and only gets the refusal.
        assertTrue(out.contains("[Guest] [ParticleText] No permission to use this command"), out);
    }

    @Test
    void createDrawsTheTextAtThePlayersFeetToThePlayersNearItAndSavesIt() throws Exception {
        // Far stands 100 blocks from the effect, so it is the viewer that must see nothing. After
        // tick 20 a report shows what each player saw.
        String out = create(1000, "sign", "flame Hello world") + run("join Far", "move Far 1100 64 0", "tick 20");
        assertTrue(out.contains("[Op] [ParticleText] Created the effect sign."), out);
        assertTrue(saw(out, "Near1000", "FLAME"), out);
        assertTrue(out.contains("Far saw nothing"), out);
        // The text is saved as a list of lines, here only the words after the particle.
        assertEquals(List.of("Hello world"), Console.data().getStringList("data.sign.text"));
        // The particle is saved upper-cased, as FLAME, although it was typed as flame.
        assertEquals("FLAME", Console.data().getString("data.sign.particle"));
        // The location is where Op stood when creating, so its x is 1000.
        assertEquals(1000.0, ((Location) Console.data().get("data.sign.location")).getX());
    }

    @Test
    void createRefusesATakenIdAnUnknownParticleTooFewWordsAndMissingPermission() throws Exception {
        // Each refused create is tried in turn: a second "taken", the unknown particle "nope",
        // "flame" with no text, a create by User, and the size "big", which is not a number.
        String out = create(2000, "taken", "flame First") + create(2000, "taken", "heart Second")
                + create(2000, "other", "nope Text") + create(2000, "short", "flame")
                + run("as User particletext create all mine 0.15 flame Text", "as Op particletext create all sized big flame Text");
        // assertAll reports every failed check at once, not only the first.
        assertAll(
                () -> assertTrue(out.contains("An effect with the id taken already exists."), out),
                () -> assertTrue(out.contains("[Op] [ParticleText] That particle does not exist."), out),
                () -> assertTrue(out.contains("[Op] /particletext <create|"), out),
                () -> assertTrue(out.contains("[Op] Command usage /ParticleText create"), out),
                () -> assertTrue(out.contains("[User] [ParticleText] No permission to use this command"), out),
                () -> assertTrue(out.contains("[Op] [ParticleText] Enter valid number"), out),
                () -> assertEquals(List.of("First"), Console.data().getStringList("data.taken.text")),
                () -> assertFalse(Console.data().contains("data.other") || Console.data().contains("data.short")
                        || Console.data().contains("data.mine") || Console.data().contains("data.sized")));
    }

    @Test
    void deleteStopsTheEffectAndForgetsIt() throws Exception {
        create(3000, "gone", "flame Bye");
        // The second delete of "gone" finds no effect.
        String out = run("as Op particletext delete gone", "tick 20", "as Op particletext delete gone");
        assertTrue(out.contains("[Op] [ParticleText] Deleted the effect gone."), out);
        // After the delete, the effect is no longer drawn to Near3000.
        assertTrue(out.contains("Near3000 saw nothing"), out);
        assertTrue(out.contains("[Op] [ParticleText] No effect has the id gone."), out);
        assertFalse(Console.data().contains("data.gone"));
    }

    @Test
    void editParticleDrawsAndSavesTheNewParticle() throws Exception {
        create(4000, "recolour", "flame Text");
        // The invalid particle "nope" is refused, so the effect keeps HEART.
        String out = run("as Op particletext edit recolour particle heart", "as Op particletext edit recolour particle nope", "tick 20");
        assertTrue(out.contains("[Op] [ParticleText] Edited the effect recolour."), out);
        assertTrue(out.contains("[Op] [ParticleText] That particle does not exist."), out);
        // Near4000 sees only the new particle, so FLAME is no longer drawn.
        assertTrue(saw(out, "Near4000", "HEART") && !saw(out, "Near4000", "FLAME"), out);
        assertEquals("HEART", Console.data().getString("data.recolour.particle"));
    }

    @Test
    void moveHereMovesTheEffectToThePlayer() throws Exception {
        create(5000, "moving", "flame Text");
        // Op moves to 5100 before moveHere, and the effect follows Op's position.
        String out = run("join There", "move There 5100 64 0", "move Op 5100 64 0", "as Op particletext edit moving moveHere", "tick 20");
        // There, at the new spot, sees the effect, while Near5000 at the old spot no longer does.
        assertTrue(saw(out, "There", "FLAME") && out.contains("Near5000 saw nothing"), out);
        assertEquals(5100.0, ((Location) Console.data().get("data.moving.location")).getX());
    }

    @Test
    void textAddEditLineAndRemoveChangeTheSavedLines() throws Exception {
        create(6000, "lines", "flame First");
        // The words after "add" become one new line at the end.
        run("as Op particletext edit lines text add Second line");
        assertEquals(List.of("First", "Second line"), Console.data().getStringList("data.lines.text"));
        // Line numbers count from 1, so editLine 2 replaces the second line.
        run("as Op particletext edit lines text editLine 2 Changed");
        assertEquals(List.of("First", "Changed"), Console.data().getStringList("data.lines.text"));
        // remove 1 drops the first line, leaving the former second line alone.
        run("as Op particletext edit lines text remove 1");
        assertEquals(List.of("Changed"), Console.data().getStringList("data.lines.text"));
        // This second effect, "after", is created only to be watched while "lines" loses its last
        // line.
        create(6100, "after", "flame Still");
        // Removing the only line left must not print the missing-line message, and it must not
        // stop "after" from being drawn.
        String out = run("as Op particletext edit lines text remove 1", "tick 20", "as Op particletext delete lines");
        assertTrue(saw(out, "Near6100", "FLAME") && !out.contains("dose not exist"), out);
    }

    @Test
    void textKeepsEveryWordInOrderAndEditLineAndRemoveTouchOnlyTheirLine() throws Exception {
        create(13000, "shop", "flame Open shop all");
        // Traced, this gives: add "Open shop text add", which keeps words that are also command
        // names; the console adds "Open"; Op adds "Open" twice; remove 5 drops the last "Open";
        // editLine 3 sets "Closed now"; the console adds "Gone soon"; then the console's "edit 4"
        // replaces the fourth line, the remaining "Open". The console uses "edit" where a player
        // uses "editLine".
        run("as Op particletext edit shop text add Open shop text add", "particletext edit shop text add Open",
                "as Op particletext edit shop text add Open", "as Op particletext edit shop text add Open",
                "as Op particletext edit shop text remove 5", "as Op particletext edit shop text editLine 3 Closed now",
                "particletext edit shop text add Gone soon", "particletext edit shop text edit 4 Gone later");
        assertEquals(List.of("Open shop all", "Open shop text add", "Closed now", "Gone later", "Gone soon"),
                Console.data().getStringList("data.shop.text"));
    }

    @Test
    void aTextLineThatDoesNotExistIsReported() throws Exception {
        create(7000, "one", "flame Only");
        String out = run("as Op particletext edit one text editLine 3 X", "as Op particletext edit one text remove 3",
                "as Op particletext edit one text editLine x X");
        // The message must appear exactly twice, once for editLine and once for remove. The
        // spelling "dose" is matched as printed.
        assertEquals(2, out.lines().filter(line -> line.equals("[Op] [ParticleText] Text line (3) dose not exist")).count(), out);
        assertTrue(out.contains("[Op] [ParticleText] Enter valid number"), out);
        // None of the three failed commands may change the saved text.
        assertEquals(List.of("Only"), Console.data().getStringList("data.one.text"));
    }

    @Test
    void listSendsAClickableEntryPerEffectAndTheConsoleOnlyTheFrame() throws Exception {
        create(8000, "listed", "flame Shown");
        // A second line is added so that the hover lists more than the shown first line.
        run("as Op particletext edit listed text add More");
        String out = run("as Op particletext list");
        // The entry shows its first line, followed by the printed form of its hover part.
        assertTrue(out.contains(") Shown (hover: "), out);
        assertTrue(out.contains("Particle text list"), out);
        // Each hover line ends in a newline and is followed by the particle and the preset.
        assertTrue(out.contains("More\n") && out.contains("Particle FLAME") && out.contains("Preset Default"), out);
        // The location is printed with whole-number coordinates and the world name.
        assertTrue(out.contains("Location X (8000) Y (64) Z (0) World (world)"), out);
        // Clicking the entry runs the edit command for that id.
        assertTrue(out.contains("(click: /particletext edit listed)"), out);
        // The console gets the list's frame but no effect entries.
        String console = run("particletext list");
        assertTrue(console.contains("ParticleText") && !console.contains("Shown"), console);
    }

    @Test
    void teleportTakesThePlayerToTheEffect() throws Exception {
        create(9000, "place", "flame Here");
        // Traveller is not moved before the teleport, so seeing FLAME after tick 20 shows that the
        // teleport worked.
        String out = run("join Traveller op", "as Traveller particletext teleport place", "tick 20",
                "as Traveller particletext teleport nowhere");
        assertTrue(saw(out, "Traveller", "FLAME"), out);
        assertTrue(out.contains("[Traveller] [ParticleText] No effect has the id nowhere."), out);
    }

    @Test
    void helpShowsCentredPagesAndMissingWordsGetTheWrongUsageLine() throws Exception {
        String create = run("as Op particletext help create");
        // The padding from centerText shows as a run of spaces after the sender's name.
        assertTrue(create.contains("[Op]            ") && create.contains("Create text"), create);
        // "help create" shows only the create page, not the edit page.
        assertFalse(create.contains("Edit text"), create);
        String all = run("as Op particletext help");
        assertTrue(all.contains("Create text") && all.contains("Edit text") && all.contains("Other"), all);
        // Each command here is missing a word: edit with no id, delete with no id, and the bare
        // command from the console. So, unlike a player, the console gets the usage line for a
        // bare command.
        String wrong = run("as Op particletext edit", "as Op particletext delete", "particletext");
        // endsWith matches player and console lines alike, because console lines have no "[name] "
        // in front.
        assertEquals(3, wrong.lines().filter(line -> line.endsWith("[ParticleText] Wrong command usage (/ParticleText help).")).count(), wrong);
    }

    @Test
    void reloadReadsHandEditsAndReportsTheCount() throws Exception {
        create(10000, "edited", "flame Text");
        // Console.set writes the file directly, as a hand edit would, so only a reload can pick up
        // the change.
        Console.set("Data.yml", "data.edited.particle", "NOTE");
        String out = run("as Op particletext reload", "tick 20", "as User particletext reload");
        // (?s) lets ".*" span line breaks. The count of effects is not fixed, because earlier
        // tests add effects to the same server.
        assertTrue(out.matches("(?s).*\\[Op] \\[ParticleText] \\d+ Effects successfully reloaded.*"), out);
        assertTrue(saw(out, "Near10000", "NOTE") && !saw(out, "Near10000", "FLAME"), out);
        assertTrue(out.contains("[User] [ParticleText] No permission to use this command"), out);
        // A second hand edit, this time reloaded from the console.
        Console.set("Data.yml", "data.edited.particle", "HEART");
        String console = run("particletext reload", "tick 20");
        assertTrue(console.contains("Effects successfully reloaded") && saw(console, "Near10000", "HEART"), console);
    }

    @Test
    void theConsoleEditsListsAndHelps() throws Exception {
        create(11000, "remote", "flame First");
        // The console's "text edit 1" plays the part of a player's editLine.
        String out = run("particletext edit remote particle heart", "particletext edit remote text add Second",
                "particletext edit remote text edit 1 New");
        // The first command's reply comes first in the captured output.
        assertTrue(out.startsWith("[ParticleText] Edited the effect remote."), out);
        assertEquals("HEART", Console.data().getString("data.remote.particle"));
        assertEquals(List.of("New", "Second"), Console.data().getStringList("data.remote.text"));
        run("particletext edit remote text remove 2");
        assertEquals(List.of("New"), Console.data().getStringList("data.remote.text"));
        // The console can also show the help pages.
        assertTrue(run("particletext help").contains("Edit text"));
    }

    @Test
    void tabCompletesSubCommandsIdsEditKindsSizesAndParticles() throws Exception {
        create(12000, "tabbed", "flame Text");
        // Each tab line prints one line of suggestions joined by ", ". A trailing space asks for
        // suggestions for the next, empty word.
        List<String> out = run("tab Op particletext ", "tab Op particletext edit ", "tab Op particletext edit tabbed ",
                "tab Op particletext edit tabbed particle FL", "tab Op particletext create All x ",
                "tab Op particletext create All x 0.15 hea", "tab console particletext ").lines().toList();
        assertEquals("create, delete, edit, teleport, list, help, reload", out.get(0));
        // Effects from other tests may also be listed, so the check only needs "tabbed" to be
        // present.
        assertTrue(out.get(1).contains("tabbed"), out.get(1));
        assertEquals("particle, text, moveHere", out.get(2));
        // Particle names are offered by prefix.
        assertEquals("FLAME, FLASH", out.get(3));
        // Once the id is given, only the size 0.15 is offered.
        assertEquals("0.15", out.get(4));
        assertEquals("HEART", out.get(5));
        // The console is offered the same sub-commands as Op.
        assertEquals(out.get(0), out.get(6));
    }
}
