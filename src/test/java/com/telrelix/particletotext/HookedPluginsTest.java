/*
 * Starts the server with the LuckPerms and PlaceholderAPI plug-ins enabled and keeps the start-up
 * output in start. It then checks the banner, an effect limited by permission, and placeholder
 * filling in effect text.
 */
package com.telrelix.particletotext;

import static com.telrelix.particletotext.Console.run;
import static com.telrelix.particletotext.Console.saw;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrelix.particletotext.utls.ParticleHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** With LuckPerms and PlaceholderAPI present. */
class HookedPluginsTest {
    private static String start;

    @BeforeAll
    static void start() throws Exception {
        start = Console.start(null, "LuckPerms", "PlaceholderAPI");
        run("join Op op");
    }

    @Test
    void theBannerListsBothHooks() {
        assertTrue(start.contains("PlaceholderAPI : HOOKED") && start.contains("LuckPerms : HOOKED"), start);
    }

    @Test
    void aPermissionEffectIsDrawnToHoldersOnlyAndFollowsJoinsAndPermissionChanges() throws Exception {
        run("move Op 1000 64 0", "as Op particletext create all club 0.15 flame Members");
        // The permission is set by hand, so the reload on the next line applies it.
        Console.set("Data.yml", "data.club.permission", "club.member");
        String out = run("join Member club.member", "move Member 1002 64 0", "join Visitor", "move Visitor 1002 64 0",
                "particletext reload", "tick 20");
        assertTrue(saw(out, "Member", "FLAME") && out.contains("Visitor saw nothing"), out);
        // Granting the node while Visitor is online must start the drawing within 20 ticks, with
        // no reload.
        out = run("perm Visitor club.member", "tick 20");
        assertTrue(saw(out, "Visitor", "FLAME"), out);
        // A player who joins already holding the node sees the effect.
        out = run("join Late club.member", "move Late 1002 64 0", "tick 20");
        assertTrue(saw(out, "Late", "FLAME"), out);
    }

    @Test
    void placeholdersAreFilledInForAnOnlinePlayerAlsoWhenTheTextTurns() throws Exception {
        run("move Op 2000 64 0", "as Op particletext create all hello 0.15 flame Hi %player_name%");
        // %player_name% is replaced by a name, so the text shown is no longer the raw placeholder.
        assertTrue(text("hello").matches("Hi \\w+"), text("hello"));
        // 110 ticks is enough for the 100-tick turn to move on to the new line, which is also
        // filled in.
        run("as Op particletext edit hello text add Bye %player_name%", "tick 110");
        assertTrue(text("hello").matches("Bye \\w+"), text("hello"));
    }

    private static String text(String id) {
        return ParticleHandler.getEffectMap().get(id).text;
    }
}
