/*
 * Saves, lists, applies and compares named snapshots of options.txt. Each set lives in
 * config/switchify/sets/<id>.set, written in a small TOML subset: a name, a categories array, and
 * a [values] table of quoted keys to quoted strings. saveSet keeps only the options.txt entries of
 * the chosen categories. applySet and applyValues merge stored values back into options.txt, then
 * call method_1636 on the client's options object. options.txt is parsed as key:value lines into
 * an insertion-ordered map, so rewriting it keeps the existing key order.
 */
package org.valvimex.switchify.client.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class OptionSetManager {

    /**
     * Ids double as file names, so the pattern limits them to lowercase letters, digits and
     * hyphens, with no dots or path separators.
     */
    private static final String ID_PATTERN = "[a-z0-9-]+";

    private final class_310 client;

    private final Path optionsFile;

    private final Path setsDir;

    public OptionSetManager(class_310 client) {
        this.client = client;
        Path gameDir = client.field_1697.toPath();
        this.optionsFile = gameDir.resolve("options.txt");
        this.setsDir = gameDir.resolve("config").resolve("switchify").resolve("sets");
        try {
            Files.createDirectories(setsDir);
        } catch (IOException e) {
            throw new UncheckedIOException("Switchify could not create its config directory", e);
        }
    }
    /**
     * Example: "  My Set!! 2 " strips and lowercases to "my set!! 2", each non-matching run
     * becomes "-" to give "my-set-2", and edge hyphens are trimmed. An input like "!!!" becomes
     * "-" and then "", so the result still needs isValidId.
     */
    public static String slugify(String input) {
        return input.strip()
                .toLowerCase()
                .replaceAll("[^a-z0-9-]+", "-")
                .replaceAll("-{2,}", "-")
                .replaceAll("^-|-$", "");
    }

    public static boolean isValidId(String id) {
        return !id.isEmpty() && id.matches(ID_PATTERN);
    }

    /**
     * method_1640 on the client options runs before options.txt is read. The filtered map keeps
     * options.txt order. An existing file with the same id is overwritten, because
     * Files.writeString creates or truncates.
     */
    public void saveSet(String id, String name, Set<Category> categories) {
        if (!isValidId(id)) {
            throw new IllegalArgumentException(
                    "Invalid id '" + id + "' - use only lowercase letters, numbers, and hyphens");
        }

        client.field_1690.method_1640();

        Map<String, String> current = readOptionsMap(optionsFile);
        Map<String, String> filtered = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : current.entrySet()) {
            if (Category.anyMatches(categories, entry.getKey())) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }

        writeSetFile(id, name, categories, filtered);
    }

    /**
     * Keys already present keep their position and get the new value; new keys are appended at the
     * end; all other keys are left as they were. The file is written before method_1636 is called.
     * Blank lines, and lines without a colon after the first character, are dropped by
     * readOptionsMap and so disappear on rewrite.
     */
    public void applyValues(Map<String, String> values) {
        Map<String, String> current = readOptionsMap(optionsFile);
        for (Map.Entry<String, String> entry : values.entrySet()) {
            current.put(entry.getKey(), entry.getValue());
        }
        writeOptionsMap(optionsFile, current);
        client.field_1690.method_1636();
    }

    /**
     * Returns the categories stored in the file, so the caller can decide on extra steps such as
     * the resource-pack refresh in SwitchifyClient.
     */
    public Set<Category> applySet(String id) {
        Path file = fileFor(id);
        if (!Files.exists(file)) {
            throw new IllegalArgumentException("No such set: " + id);
        }
        ParsedSet parsed = readSetFile(file);
        applyValues(parsed.values());
        return parsed.categories();
    }

    /**
     * Only names ending in ".set" are read, sorted case-insensitively by display name, not by id.
     * A failure while reading one file surfaces as UncheckedIOException from readSetFile, which
     * this IOException catch does not cover.
     */
    public List<SetInfo> listSets() {
        try (Stream<Path> stream = Files.list(setsDir)) {
            return stream
                    .filter(p -> p.toString().endsWith(".set"))
                    .map(this::readSetFile)
                    .map(p -> new SetInfo(p.id(), p.name(), p.categories()))
                    .sorted((a, b) -> a.name().compareToIgnoreCase(b.name()))
                    .collect(Collectors.toCollection(ArrayList::new));
        } catch (IOException e) {
            // Unreadable directory: show an empty list instead of crashing.
            return List.of();
        }
    }

    /**
     * A missing file gives Optional.empty(); an existing file is fully parsed only to return its
     * id, name and categories.
     */
    public Optional<SetInfo> getSet(String id) {
        Path file = fileFor(id);
        if (!Files.exists(file)) return Optional.empty();
        ParsedSet parsed = readSetFile(file);
        return Optional.of(new SetInfo(parsed.id(), parsed.name(), parsed.categories()));
    }

    /**
     * A missing file is a no-op under deleteIfExists.
     */
    public void deleteSet(String id) {
        try {
            Files.deleteIfExists(fileFor(id));
        } catch (IOException ignored) {
            // Best-effort deletion.
        }
    }

    /**
     * True only when every stored key exists in options.txt with an equal string value; extra keys
     * in options.txt are ignored. Example: a set holding fov "0.5" is active when options.txt has
     * "fov:0.5", and not active when fov is absent, because current.get returns null. A set with
     * no values counts as active.
     */
    public boolean isSetActive(String id) {
        Path file = fileFor(id);
        if (!Files.exists(file)) return false;
        client.field_1690.method_1640();
        ParsedSet parsed = readSetFile(file);
        Map<String, String> current = readOptionsMap(optionsFile);
        for (Map.Entry<String, String> e : parsed.values().entrySet()) {
            if (!e.getValue().equals(current.get(e.getKey()))) return false;
        }
        return true;
    }

    /**
     * No validation here: the id goes straight into the file name.
     */
    private Path fileFor(String id) {
        return setsDir.resolve(id + ".set");
    }

    @Environment(EnvType.CLIENT)
    private record ParsedSet(String id, String name, Set<Category> categories, Map<String, String> values) {}

    /**
     * Output shape, with the key fov and the value 0.5: a header comment, then name = "<name>",
     * then categories = ["VIDEO", "FOV"] in the set's iteration order, a blank line, the [values]
     * header, and then lines such as "fov" = "0.5".
     */
    private void writeSetFile(String id, String name, Set<Category> categories, Map<String, String> values) {
        try {
            // Small hand-rolled writer (no TOML library). Keys are quoted so unusual names round-trip safely.
            StringBuilder toml = new StringBuilder();
            toml.append("# Switchify set file\n");
            toml.append("name = ").append(tomlString(name)).append('\n');
            toml.append("categories = [")
                    .append(categories.stream()
                            .map(c -> tomlString(c.name()))
                            .collect(Collectors.joining(", ")))
                    .append("]\n\n");
            toml.append("[values]\n");
            for (Map.Entry<String, String> e : values.entrySet()) {
                toml.append(tomlKey(e.getKey()))
                        .append(" = ")
                        .append(tomlString(e.getValue()))
                        .append('\n');
            }
            Files.writeString(fileFor(id), toml.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to save set '" + id + "'", e);
        }
    }

    /**
     * The id is the file name minus its last four characters. The name defaults to the id when no
     * name line exists. Until a "[values]" line appears, only name and categories are read; after
     * it, every key = value line is a stored value. Any other bracketed header has no '=' and is
     * skipped without changing inValuesTable.
     */
    private ParsedSet readSetFile(Path file) {
        String id = file.getFileName().toString();
        id = id.substring(0, id.length() - 4); // drop ".set"

        String name = id;
        EnumSet<Category> categories = EnumSet.noneOf(Category.class);
        Map<String, String> values = new LinkedHashMap<>();

        boolean inValuesTable = false;
        try {
            for (String rawLine : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String line = rawLine.strip();
                if (line.isEmpty() || line.startsWith("#")) continue;

                if (line.equals("[values]")) {
                    inValuesTable = true;
                    continue;
                }

                // key = value pair. At top level only `name`/`categories` are recognised,
                // other keys are ignored.
                int eq = line.indexOf('=');
                if (eq < 0) continue;
                // The line is split at its first '=', and the key is unquoted and unescaped when
                // it is wrapped in double quotes.
                String key = unquoteTomlKey(line.substring(0, eq).strip());
                String rhs = line.substring(eq + 1).strip();

                if (inValuesTable) {
                    values.put(key, unquoteTomlString(rhs));
                    continue;
                }

                if (key.equals("name")) {
                    name = unquoteTomlString(rhs);
                } else if (key.equals("categories")) {
                    for (String part : tomlStringArrayElements(rhs)) {
                        try {
                            categories.add(Category.valueOf(part));
                        } catch (IllegalArgumentException ignored) {
                            // Unknown category name - skip it.
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read " + file, e);
        }

        return new ParsedSet(id, name, categories, values);
    }

    /**
     * Backslashes are escaped before quotes so the backslashes added for quotes are not doubled
     * again. Example: a"b becomes "a\"b".
     */
    private static String tomlKey(String key) {
        return "\"" + key.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String unquoteTomlKey(String key) {
        if (key.length() >= 2 && key.startsWith("\"") && key.endsWith("\"")) {
            return unescapeToml(key.substring(1, key.length() - 1));
        }
        return key;
    }

    /**
     * Same escaping as tomlKey, plus newline to \n, so a stored value always fits on one line.
     */
    private static String tomlString(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    /**
     * Strips surrounding quotes from a TOML basic string value and reverses the escapes
     * handled by {@link #unescapeToml(String)}.
     */
    private static String unquoteTomlString(String value) {
        String v = value.strip();
        if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
            return unescapeToml(v.substring(1, v.length() - 1));
        }
        return v;
    }

    /**
     * Handles \" \\ \n and \t. Any other escaped character is kept without its backslash, and a
     * trailing lone backslash is kept as is. Example: a\"b\\c becomes a"b\c.
     */
    private static String unescapeToml(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char next = s.charAt(++i);
                switch (next) {
                    case '"' -> out.append('"');
                    case '\\' -> out.append('\\');
                    case 'n' -> out.append('\n');
                    case 't' -> out.append('\t');
                    default -> out.append(next);
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** Splits a single-line TOML string array like `[ "A", "B" ]` into its string values. */
    private static List<String> tomlStringArrayElements(String arrayLiteral) {
        String s = arrayLiteral.strip();
        if (s.startsWith("[") && s.endsWith("]")) {
            s = s.substring(1, s.length() - 1);
        }
        List<String> result = new ArrayList<>();
        // Splitting on commas works because category names, as written by writeSetFile, contain
        // none. "[]" leaves an empty string, which yields no elements.
        for (String part : s.split(",")) {
            String trimmed = part.strip();
            if (!trimmed.isEmpty()) {
                result.add(unquoteTomlString(trimmed));
            }
        }
        return result;
    }

    /**
     * A missing file gives an empty map. Each line splits at its first colon, so values may
     * contain colons. A line with no colon, or starting with one, is skipped. For a repeated key
     * the last value wins, but the key keeps the position of its first occurrence.
     */
    private static Map<String, String> readOptionsMap(Path file) {
        Map<String, String> map = new LinkedHashMap<>();
        if (!Files.exists(file)) {
            return map;
        }
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (line.isBlank()) continue;
                int idx = line.indexOf(':');
                if (idx <= 0) continue;
                map.put(line.substring(0, idx), line.substring(idx + 1));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read " + file, e);
        }
        return map;
    }

    /**
     * Writes one key:value line per entry in map order. Files.write creates the file or truncates
     * an existing one.
     */
    private static void writeOptionsMap(Path file, Map<String, String> map) {
        try {
            List<String> lines = new ArrayList<>();
            for (Map.Entry<String, String> e : map.entrySet()) {
                lines.add(e.getKey() + ":" + e.getValue());
            }
            Files.write(file, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to write " + file, e);
        }
    }
}
