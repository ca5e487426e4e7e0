/*
 * Each test runs a fresh host on a temporary game directory and finds frames by their time header,
 * which advances 50 ms per input line. F9 over the menu opens the presets screen, where Apply
 * writes a preset. Mod Menu and the Options button both open the menu over Options, and Done
 * returns to the screen below.
 */
package org.valvimex.switchify.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.valvimex.switchify.client.data.Presets;

/** The presets screen, the Mod Menu entry and the Options screen's button, driven through the example host. */
class MenuEntriesTest {

    @TempDir
    Path dir;

    @Test
    void f9ShowsThePresetsAndApplyWritesOneAndReloads() throws Exception {
        // myOwnKey is in no preset, so keeping it shows that apply merges into options.txt rather
        // than replacing it.
        Files.writeString(dir.resolve("options.txt"), "fov:0.5\nmyOwnKey:kept\n");
        // Apply 2 picks the second preset, Presets.ALL index 1, whose values are checked at the
        // end.
        String out = Host.run(dir, "key O\nkey F9\nclick Apply 2\nclick Done");
        String[] frames = out.split("== ");
        assertTrue(frames[2].startsWith("100 ms | screen: Switchify Presets\n"), frames[2]);
        assertTrue(frames[2].contains("text \"ashfern Set\" 38,32") && frames[2].contains("text \"BLUEMOSS Set\" 38,56"), frames[2]);
        assertTrue(frames[2].contains("Video Settings") && frames[2].contains("Skin Customization"), frames[2]);
        assertTrue(frames[3].startsWith("150 ms | screen: Switchify Presets | overlay: loading"), frames[3]);
        assertTrue(frames[3].contains("texture switchify:textures/gui/logo.png"), frames[3]);
        // Done on the presets screen returns to the menu while the branded overlay keeps drawing.
        assertTrue(frames[4].startsWith("200 ms | screen: Switchify | overlay: loading"), frames[4]);

        List<String> options = Files.readAllLines(dir.resolve("options.txt"));
        assertTrue(options.contains("myOwnKey:kept"), options.toString());
        Presets.ALL.get(1).values().forEach((key, value) -> assertTrue(options.contains(key + ":" + value), key));
    }

    @Test
    void modMenuOpensTheMenuOverTheOpenScreenAndDoneReturnsToIt() throws Exception {
        String out = Host.run(dir, "options\nmodmenu\nclick Done");
        assertTrue(out.contains("== 100 ms | screen: Switchify\n"), out);
        assertTrue(Host.lastFrame(out).startsWith("== 150 ms | screen: Options\n"), out);
    }

    @Test
    void optionsScreenButtonOpensTheMenuAndDoneReturnsToOptions() throws Exception {
        String out = Host.run(dir, "options\nclick Switchify\nclick Done");
        assertTrue(out.contains("== 50 ms | screen: Options\n  text \"Options\" 192,6 #FFFFFFFF\n"
                + "  button \"Switchify\" 138,19 150x20\n"), out);
        assertTrue(out.contains("== 100 ms | screen: Switchify\n"), out);
        assertTrue(Host.lastFrame(out).startsWith("== 150 ms | screen: Options\n"), out);
    }
}
