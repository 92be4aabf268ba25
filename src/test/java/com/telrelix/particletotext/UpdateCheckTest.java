/*
 * Serves the update URL from memory and checks where the update messages go: to the console at
 * start and again an hour of ticks later, and on join only to ops and holders of the notify
 * permission.
 */
package com.telrelix.particletotext;

import static com.telrelix.particletotext.Console.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class UpdateCheckTest {
    /** What the update URL serves; https in this JVM is answered here instead of by the network. */
    private static volatile String published = "9.9";

    @Test
    void theConsoleIsToldAtStartAndHourlyAndOpsAndNotifyHoldersOnJoin() throws Exception {
        // The JVM accepts this factory only once, so the class holds a single test. Returning null
        // for any protocol other than https leaves that protocol's default handler in place.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() {
                        return new ByteArrayInputStream(published.getBytes(StandardCharsets.UTF_8));
                    }
                };
            }
        });
        // The factory is set before the server starts, so even the first check reads published.
        Console.start(null);
        String out = run("tick 1", "join Admin op", "join Notified particletext.update.notify", "join Player");
        assertTrue(out.contains("[ParticleToText] There is a new version of ParticleToText available: 9.9"), out);
        assertTrue(out.contains("[Admin] There is a new version") && out.contains("[Notified] There is a new version"), out);
        // Player is neither op nor a holder of the notify permission, so gets no message.
        assertFalse(out.contains("[Player] There is"), out);

        // 1.0 is the version the plug-in reports in its banner, so nothing newer is published.
        published = "1.0";
        // 72000 ticks is one hour at 20 ticks a second, long enough for the next hourly check.
        out = run("tick 72000");
        assertTrue(out.contains("You are using the latest version of ParticleToText."), out);
    }
}
