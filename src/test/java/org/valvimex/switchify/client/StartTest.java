/*
 * Runs the host for 100 ms on an empty game directory and reads its startup log. It checks the
 * version line, the sets folder created under config, the O key binding in its category, one tick
 * listener and the cset command. It also checks that each of three mixins loaded with no
 * force-load failure and that the first frame has no screen open.
 */
package org.valvimex.switchify.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void modStartsWithItsVersionKeyListenerCommandAndMixins(@TempDir Path gameDir) throws Exception {
        String out = Host.run(gameDir, "wait 100");

        assertTrue(out.contains("Switchify 1.0.0 initialized"), out);
        assertTrue(Files.isDirectory(gameDir.resolve("config/switchify/sets")));
        assertTrue(out.contains("key binding: key.switchify.open_menu = key.keyboard.o in switchify:keys"), out);
        assertTrue(out.contains("tick listeners: 1"), out);
        assertTrue(out.contains("client commands: cset"), out);
        for (String mixin : new String[] {"OptionsScreenMixin", "DebugScreenOverlayMixin", "LoadingOverlayMixin"}) {
            assertTrue(out.contains("Mixing " + mixin + " from switchify.mixins.json"), out);
        }
        assertFalse(out.contains("Could not force-load"), out);
        assertTrue(out.contains("== 100 ms | screen: none"), out);
    }
}
