/*
 * Calls OptionSetManager directly in the test JVM, over a class_310 built on a temporary
 * directory. Set files must round-trip odd names and values, and saving keeps only the keys of
 * ticked categories. Unknown categories vanish on read, options.txt merges keep first position and
 * last value, and ids are slugged and checked.
 */
package org.valvimex.switchify.client.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules under saving, listing and applying sets, on the stand-in game's options without the host. */
class OptionSetManagerTest {

    @TempDir
    Path dir;

    private OptionSetManager managerWithOptions(String... lines) throws IOException {
        Files.write(dir.resolve("options.txt"), List.of(lines));
        return new OptionSetManager(new class_310(dir.toFile()));
    }

    private List<String> options() throws IOException {
        return Files.readAllLines(dir.resolve("options.txt"));
    }

    @Test
    void setFilesRoundTripNamesAndValues() throws IOException {
        // Values carry quotes, backslashes, equals signs and colons, and the name adds a newline,
        // so the set file's escaping must lose nothing.
        OptionSetManager manager = managerWithOptions("lang:a\"b\\c=d:e", "fov:0.5", "soundDevice:\"\\\\x\"");
        String name = "Q \"quoted\" \\ back\nslash = x: y";
        manager.saveSet("odd", name, EnumSet.of(Category.LANGUAGE, Category.SOUND, Category.FOV));
        assertEquals(name, manager.getSet("odd").orElseThrow().name());

        // Rewrites options.txt to fov:1.0 alone and calls method_1636 on field_1690; the checks
        // after it expect the manager to see the new content.
        Files.write(dir.resolve("options.txt"), List.of("fov:1.0"));
        class_310.method_1551().field_1690.method_1636();
        assertFalse(manager.isSetActive("odd"));
        manager.applySet("odd");
        // fov is replaced in place; lang and soundDevice follow in their original options.txt
        // order.
        assertEquals(List.of("fov:0.5", "lang:a\"b\\c=d:e", "soundDevice:\"\\\\x\""), options());
        assertTrue(manager.isSetActive("odd"));
    }

    @Test
    void unknownCategoriesAndKeysOutsideTheTickedOnesAreDropped() throws IOException {
        OptionSetManager manager = managerWithOptions("fov:0.5", "fovEffectScale:0.2", "lang:en_us", "custom:1");
        manager.saveSet("fov", "F", EnumSet.of(Category.FOV));
        String file = Files.readString(dir.resolve("config/switchify/sets/fov.set"));
        // fovEffectScale begins with fov but belongs to ACCESSIBILITY, and lang and custom fall
        // outside FOV, so only fov is saved.
        assertTrue(file.endsWith("[values]\n\"fov\" = \"0.5\"\n"), file);

        // This file has no name or values and an unknown GONE category: GONE is skipped and the
        // name falls back to the id.
        Files.writeString(dir.resolve("config/switchify/sets/old.set"), "categories = [\"FOV\", \"GONE\", \"CHAT\"]\n");
        assertEquals(Set.of(Category.FOV, Category.CHAT), manager.getSet("old").orElseThrow().categories());
        assertEquals("old", manager.getSet("old").orElseThrow().name());
        assertEquals(List.of("F", "old"), manager.listSets().stream().map(SetInfo::name).toList());
    }

    @Test
    void optionsLinesWithoutKeyAreSkippedAndDuplicatesKeepFirstPlaceLastValue() throws IOException {
        // ':orphan' has an empty key and 'no colon' has no separator, so both go with the blank
        // line. fov keeps its first place with its last value, 0.9, and the new chatScale is
        // appended.
        OptionSetManager manager = managerWithOptions("fov:0.1", ":orphan", "no colon", "", "lang:en_us", "fov:0.9");
        manager.applyValues(Map.of("chatScale", "0.5"));
        assertEquals(List.of("fov:0.9", "lang:en_us", "chatScale:0.5"), options());
    }

    @Test
    void isSetActiveFailsOnAMissingKeyOrValueAndForAnUnknownSet() throws IOException {
        OptionSetManager manager = managerWithOptions("fov:0.5", "lang:en_us");
        manager.saveSet("both", "Both", EnumSet.of(Category.FOV, Category.LANGUAGE));
        assertTrue(manager.isSetActive("both"));

        // Dropping lang makes the set inactive although fov still matches; an id with no file
        // counts as inactive too.
        Files.write(dir.resolve("options.txt"), List.of("fov:0.5"));
        class_310.method_1551().field_1690.method_1636();
        assertFalse(manager.isSetActive("both"));
        assertFalse(manager.isSetActive("none"));
    }

    @Test
    void slugifyAndIsValidId() {
        // Lowercases the input, joins runs of other characters, underscores included, into one
        // hyphen and trims hyphens at both ends; input with no letters or digits gives an empty
        // id, which isValidId rejects.
        assertEquals("my-pvp-set", OptionSetManager.slugify("  My PvP Set! "));
        assertEquals("a-b", OptionSetManager.slugify("--a__b--"));
        assertEquals("", OptionSetManager.slugify("!!!"));
        assertTrue(OptionSetManager.isValidId("pvp-2"));
        assertFalse(OptionSetManager.isValidId(""));
        assertFalse(OptionSetManager.isValidId("PvP"));
        assertFalse(OptionSetManager.isValidId("../x"));
    }

    @Test
    void categoriesMatchByPrefixAndExactKey() {
        // ACCESSIBILITY claims fovEffectScale while FOV wants fov exactly; prefixes must start the
        // key, and an empty category set matches nothing.
        assertTrue(Category.ACCESSIBILITY.matches("fovEffectScale"));
        assertFalse(Category.FOV.matches("fovEffectScale"));
        assertTrue(Category.FOV.matches("fov"));
        assertTrue(Category.CONTROLS.matches("key_key.jump"));
        assertTrue(Category.CONTROLS.matches("mouseSensitivity"));
        assertTrue(Category.SOUND.matches("soundCategory_music"));
        assertTrue(Category.SKIN.matches("modelPart_hat"));
        assertFalse(Category.SOUND.matches("xsoundCategory_music"));
        assertFalse(Category.anyMatches(EnumSet.noneOf(Category.class), "fov"));
        assertTrue(Category.anyMatches(EnumSet.of(Category.CHAT, Category.FOV), "fov"));
    }
}
