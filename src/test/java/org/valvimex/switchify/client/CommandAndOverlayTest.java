/*
 * Starts a fresh host process per test on a temporary game directory, feeds it input lines and
 * checks the printed log, the frames and the options.txt it leaves. Splitting the output on the
 * frame header leaves the startup log at index 0, so frames[1] is the first drawn frame. The last
 * test calls SwitchifyClient inside the test JVM itself.
 */
package org.valvimex.switchify.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /cset, the branded loading overlay and the F3 line, driven through the example host; the branded flag's rule. */
class CommandAndOverlayTest {

    @TempDir
    Path dir;

    /**
     * Leaves fov and lang in options.txt, a pvp set ticked for FOV that also stores gamma, and a
     * build set ticked for LANGUAGE.
     */
    private void seedTwoSets() throws Exception {
        MenuJobsTest.seed(dir, "fov:0.5\nlang:en_us\n");
        MenuJobsTest.writeSet(dir, "pvp", "PvP", "\"FOV\"", "fov", "0.9", "gamma", "1.0");
        MenuJobsTest.writeSet(dir, "build", "Build", "\"LANGUAGE\"", "lang", "de_de");
    }

    @Test
    void csetAppliesASavedSetAndReportsErrors() throws Exception {
        seedTwoSets();
        // A tab after '/cset ' asks for suggestions, then comes an unknown id, then the bare
        // literal with no argument; none of these may change options.txt or start an overlay.
        String out = Host.run(dir, "tab /cset \nchat /cset nope\nchat /cset");
        assertTrue(out.contains("suggestions: build, pvp\n"), out);
        assertTrue(out.contains("chat error: No Switchify set with id 'nope'\n"), out);
        assertTrue(out.contains("chat error: Unknown or incomplete command\n"), out);
        assertFalse(out.contains("overlay"), out);
        assertEquals(List.of("fov:0.5", "lang:en_us"), Files.readAllLines(dir.resolve("options.txt")));

        out = Host.run(dir, "chat /cset pvp");
        // 3 values: fov and lang plus gamma, which the set stores although its only category is
        // FOV, so apply writes every stored value.
        assertTrue(out.contains("options: loaded 3 values\n") && out.contains("chat: Applied Switchify set 'pvp'\n"), out);
        assertTrue(Host.lastFrame(out).contains("| overlay: loading") && out.contains("texture switchify:"), out);
        assertEquals(List.of("fov:0.9", "lang:en_us", "gamma:1.0"), Files.readAllLines(dir.resolve("options.txt")));
    }

    @Test
    void modReloadsShowTheBrandedOverlayAndOthersTheGamesOwn() throws Exception {
        seedTwoSets();
        // Rows sort by name, so Build is row 1 and Load 2 picks PvP; the waits step the clock
        // through fade-in, loading, fade-out and after, one frame each.
        String out = Host.run(dir, "key O\nclick Load 2\nwait 500\nwait 500\nwait 1000\nwait 1000\nwait 1000\n"
                + "options\nclick Resource Packs...");
        String[] frames = out.split("== ");
        String fadeIn = frames[2];
        assertTrue(fadeIn.startsWith("100 ms | screen: Switchify | overlay: loading"), fadeIn);
        assertTrue(fadeIn.contains("layer\n  fill 0,0 427,240 #27121214\n"
                + "  texture switchify:textures/gui/logo.png 85,57 256x67 found 1024x269 #00FFFFFF\n"), fadeIn);
        assertTrue(fadeIn.contains("text \"0%\" 207,195") && fadeIn.contains("text \"Switchify v1.0.0\" 325,226 #00FFFFFF"), fadeIn);
        String loading = frames[3];
        assertTrue(loading.contains("fill 0,0 427,240 #FF121214") && loading.contains("gradient 87,179 123,187"), loading);
        assertTrue(loading.contains("text \"14%\" 204,195") && loading.contains("text \"Switchify v1.0.0\" 325,226 #FFFFFFFF"), loading);
        assertTrue(frames[4].contains("text \"42%\""), frames[4]);
        String fadingOut = frames[5];
        assertTrue(fadingOut.contains("| overlay: loading") && !fadingOut.contains("%\""), fadingOut);
        // By 3100 ms the header no longer names the overlay, yet a backdrop fill with a zero
        // leading byte is still drawn; at 4100 no layer is left and the PvP row uses the active
        // row colour.
        assertTrue(frames[6].startsWith("3100 ms | screen: Switchify\n") && frames[6].contains("#00121214"), frames[6]);
        assertTrue(frames[7].startsWith("4100 ms | screen: Switchify\n") && !frames[7].contains("layer"), frames[7]);
        assertTrue(frames[7].contains("text \"PvP - pvp\" 38,56 #FF7CFC9C"), frames[7]);

        // The last frame follows opening Resource Packs from Options, a reload the mod did not
        // mark, so it must show the game's Loading text and no mod texture.
        String plain = Host.lastFrame(out);
        assertTrue(plain.contains("screen: Options | overlay: loading") && plain.contains("text \"Loading 0%\""), plain);
        assertFalse(plain.contains("switchify:textures"), plain);
    }

    @Test
    void f3ShowsTheVersionLineOnlyWhileTheDebugHudIsShown() throws Exception {
        String out = Host.run(dir, "key F3\nkey F3");
        String[] frames = out.split("== ");
        assertTrue(frames[1].contains("fill 142,227 284,237 #90000000\n  text \"Switchify version 1.0.0\" 144,228 #FFE0E0E0"),
                frames[1]);
        assertFalse(frames[2].contains("Switchify version"), frames[2]);
    }

    @Test
    void brandedFlagIsConsumedOncePerMark() {
        // Starts unset; two marks still yield only one true, so marks do not add up.
        assertFalse(SwitchifyClient.consumeBrandedReloadFlag());
        SwitchifyClient.markNextReloadAsBranded();
        SwitchifyClient.markNextReloadAsBranded();
        assertTrue(SwitchifyClient.consumeBrandedReloadFlag());
        assertFalse(SwitchifyClient.consumeBrandedReloadFlag());
    }
}
