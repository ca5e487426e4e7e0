/*
 * Seeds options.txt and set files under config/switchify/sets, runs a fresh host per test and
 * reads back frames and files to check listing, creating, loading and deleting sets.
 * CommandAndOverlayTest also calls seed and writeSet. writeSet produces the format the host reads:
 * a quoted name, a categories array and a [values] table of quoted key-value pairs.
 */
package org.valvimex.switchify.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The menu's jobs, driven through the example host. */
class MenuJobsTest {

    /**
     * The sound and key lines must drop when Sound and Controls are unticked, and the quoted
     * mainHand and resourcePacks values test escaping; the empty last element ends the file with a
     * newline.
     */
    static final String OPTIONS = String.join("\n", "fov:0.5", "lang:en_us", "soundCategory_master:0.8",
            "key_key.jump:key.keyboard.space", "chatScale:1.0", "mainHand:\"right\"", "resourcePacks:[\"vanilla\"]", "");

    @TempDir
    Path dir;

    static void seed(Path dir, String options) throws IOException {
        Files.writeString(dir.resolve("options.txt"), options);
    }

    /**
     * values alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException;
     * nothing is escaped, so callers pass inner quotes already escaped.
     */
    static void writeSet(Path dir, String id, String name, String categories, String... values) throws IOException {
        Path sets = Files.createDirectories(dir.resolve("config/switchify/sets"));
        StringBuilder text = new StringBuilder("name = \"" + name + "\"\ncategories = [" + categories + "]\n[values]\n");
        for (int i = 0; i < values.length; i += 2) {
            text.append('"').append(values[i]).append("\" = \"").append(values[i + 1]).append("\"\n");
        }
        Files.writeString(sets.resolve(id + ".set"), text);
    }

    @Test
    void keyOOpensTheMenuAndDoneClosesIt() throws Exception {
        String out = Host.run(dir, "key O\nclick Done");
        assertTrue(out.contains("== 50 ms | screen: Switchify\n"), out);
        assertTrue(out.contains("No sets saved yet - click \"Create Set\" below"), out);
        assertTrue(Host.lastFrame(out).startsWith("== 100 ms | screen: none"), out);
    }

    @Test
    void createSetSavesTheTickedCategoriesAndKeepsTypedTextWhenToggling() throws Exception {
        seed(dir, OPTIONS);
        // type 1 fills the name and type 2 the id. The name holds quotes, an equals sign and a
        // colon and slugs to the id my-pvp-a-b. Toggling Resource Packs off and on must keep the
        // typed name, and the cancelled second form must write no file.
        String out = Host.run(dir, "key O\nclick + Create Set\ntype 1 My \"PvP\" = a:b\nclick [x] Controls\n"
                + "click [x] Sound\nclick [x] Resource Packs\nclick [ ] Resource Packs\nclick Save\nclick + Create Set\n"
                + "type 1 Other\ntype 2 other\nclick Cancel");
        assertTrue(out.contains("field \"My \"PvP\" = a:b\""), out);
        String set = Files.readString(dir.resolve("config/switchify/sets/my-pvp-a-b.set"));
        assertTrue(set.contains("name = \"My \\\"PvP\\\" = a:b\""), set);
        // The ticked categories are stored in menu order, without CONTROLS and SOUND.
        assertTrue(set.contains("\"VIDEO\", \"FOV\", \"LANGUAGE\", \"ACCESSIBILITY\", \"CHAT\", \"SKIN\", \"RESOURCE_PACKS\"]"), set);
        // Values follow options.txt order and keep only keys of ticked categories, with inner
        // quotes escaped.
        assertTrue(set.contains("\"fov\" = \"0.5\"\n\"lang\" = \"en_us\"\n\"chatScale\" = \"1.0\"\n\"mainHand\" = \"\\\"right\\\"\"\n"
                + "\"resourcePacks\" = \"[\\\"vanilla\\\"]\"\n"), set);
        assertFalse(set.contains("soundCategory_master") || set.contains("key_"), set);
        assertTrue(Host.lastFrame(out).startsWith("== 600 ms | screen: Switchify"), out);
        assertTrue(Files.notExists(dir.resolve("config/switchify/sets/other.set")));
    }

    @Test
    void createSetShowsItsErrorsUnderThePanel() throws Exception {
        // All nine categories start ticked on a new form, so this unticks every one.
        StringBuilder untickAll = new StringBuilder();
        for (String c : List.of("Controls", "Video Settings", "FOV", "Language", "Accessibility", "Sound", "Chat",
                "Skin Customization", "Resource Packs")) {
            untickAll.append("click [x] ").append(c).append('\n');
        }
        // Three failures: Save with no name (frame 3), Save with the id 'Bad Id' (frame 6), then a
        // fresh form with a name but no category; the screen stays on Create Set.
        String out = Host.run(dir, "key O\nclick + Create Set\nclick Save\ntype 1 PvP\ntype 2 Bad Id\nclick Save\n"
                + "click Cancel\nclick + Create Set\ntype 1 PvP\n" + untickAll + "click Save");
        String[] frames = out.split("== ");
        assertTrue(frames[3].contains("text \"Enter a name first.\" 156,307 #FFFF6060"), out);
        assertTrue(frames[6].contains("text \"Id must be lowercase letters, numbers, or hyphens only.\""), out);
        assertTrue(Host.lastFrame(out).contains("text \"Pick at least one category to save.\""), out);
        assertTrue(Host.lastFrame(out).contains("screen: Create Set"), out);
    }

    @Test
    void menuListsSetsByNameMarksTheActiveOneAndScrollsRowByRow() throws Exception {
        // 'alpha' is listed before 'Beta' although 'B' sorts before 'a' in plain character order,
        // so the list orders names ignoring case.
        seed(dir, OPTIONS);
        writeSet(dir, "beta", "Beta", "\"FOV\"", "fov", "0.9");
        writeSet(dir, "alpha", "alpha", "\"FOV\", \"LANGUAGE\"", "fov", "0.5", "lang", "en_us");
        for (char c = 'c'; c <= 'h'; c++) {
            writeSet(dir, "set-" + c, "Set " + c, "\"CHAT\"", "chatScale", "0.5");
        }
        // Eight rows with six visible leave two rows of scroll: the third scroll-down is already
        // at the bottom, so frames 3 and 4 match apart from their time.
        String out = Host.run(dir, "key O\nscroll -1\nscroll -1\nscroll -1\nscroll 1");
        String[] frames = out.split("== ");
        String first = frames[1];
        assertTrue(first.indexOf("\"alpha - alpha\"") < first.indexOf("\"Beta - beta\""), first);
        // alpha's stored fov and lang equal the seeded values, so it gets the active colour and
        // label; Beta's fov 0.9 differs, so it is drawn plain.
        assertTrue(first.contains("text \"alpha - alpha\" 38,32 #FF7CFC9C\n  text \"FOV, Language\" 38,42 #FFA0A0A8\n"
                + "  text \"Active\" 211,32 #FF7CFC9C"), first);
        assertTrue(first.contains("text \"Beta - beta\" 38,56 #FFFFFFFF"), first);
        assertFalse(first.contains("Set g"), first);
        // The track is drawn first, then the thumb: the thumb spans 123 of the 164 track pixels,
        // matching 6 visible rows of 8.
        assertTrue(first.contains("fill 393,28 396,192 #40FFFFFF\n  fill 393,28 396,151 #A0FFFFFF"), first);
        assertTrue(frames[2].contains("text \"Beta - beta\" 38,32"), frames[2]);
        assertTrue(frames[3].contains("text \"Set c - set-c\" 38,32") && frames[3].contains("Set h"), frames[3]);
        assertEquals(frames[3].substring(frames[3].indexOf('\n')), frames[4].substring(frames[4].indexOf('\n')));
        assertTrue(frames[5].contains("text \"Beta - beta\" 38,32"), frames[5]);
    }

    @Test
    void loadMergesTheSetReloadsAndShowsItActive() throws Exception {
        seed(dir, OPTIONS);
        writeSet(dir, "low", "Low", "\"FOV\", \"RESOURCE_PACKS\"", "fov", "0.1", "resourcePacks", "[\\\"vanilla\\\",\\\"file/hd\\\"]",
                "renderDistance", "4");
        // The hd folder makes file/hd a known pack, so the log reports both packs enabled.
        Files.createDirectories(dir.resolve("resourcepacks/hd"));
        String out = Host.run(dir, "key O\nclick Load\nwait 4000");
        List<String> options = Files.readAllLines(dir.resolve("options.txt"));
        assertEquals("fov:0.1", options.get(0));
        assertEquals("resourcePacks:[\"vanilla\",\"file/hd\"]", options.get(6));
        assertTrue(options.contains("renderDistance:4") && options.contains("chatScale:1.0"), options.toString());
        assertTrue(out.contains("options: loaded 9 values\npacks: enabled [vanilla, file/hd] of [vanilla, file/hd]\n"), out);
        // The apply message comes before the next frame, which already shows the overlay.
        assertTrue(out.contains("Applied Switchify set 'low'\n== 100 ms | screen: Switchify | overlay: loading"), out);
        assertTrue(out.contains("resources: reloaded"), out);
        String last = Host.lastFrame(out);
        assertTrue(last.startsWith("== 4100 ms | screen: Switchify\n"), last);
        assertTrue(last.contains("text \"Low - low\" 38,32 #FF7CFC9C"), last);
    }

    @Test
    void delRemovesTheSetFileAndItsRow() throws Exception {
        writeSet(dir, "one", "One", "\"FOV\"", "fov", "0.5");
        writeSet(dir, "two", "Two", "\"FOV\"", "fov", "0.7");
        // Del on the first row removes one.set, since One sorts before Two.
        String out = Host.run(dir, "key O\nclick Del");
        assertTrue(Files.notExists(dir.resolve("config/switchify/sets/one.set")));
        assertTrue(Files.exists(dir.resolve("config/switchify/sets/two.set")));
        String last = Host.lastFrame(out);
        assertFalse(last.contains("One - one"), last);
        assertTrue(last.contains("text \"Two - two\" 38,32"), last);
    }
}
