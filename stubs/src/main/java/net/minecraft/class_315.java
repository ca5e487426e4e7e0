// Stand-in for Minecraft's GameOptions: options.txt as ordered key:value lines, and the key bindings.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_315 {

    public final List<class_304> allKeys = new ArrayList<>();
    private final Map<String, String> values = new LinkedHashMap<>();
    private final Path file;

    public class_315(File runDirectory) {
        this.file = runDirectory.toPath().resolve("options.txt");
    }

    /**
     * Unlike the game's options loader, which reads every setting into its own field and logs a
     * failed read, this keeps each line as a plain string, applies only key bindings, and throws
     * on a read error.
     */
    public void method_1636() {
        values.clear();
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        values.put(line.substring(0, colon), line.substring(colon + 1));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (class_304 key : allKeys) {
            String name = values.get("key_" + key.translationKey());
            int code = name == null ? -1 : class_3675.codeOf(name);
            if (code != -1) {
                key.setCode(code);
            }
        }
        System.out.println("options: loaded " + values.size() + " values");
    }

    public void method_1640() {
        for (class_304 key : allKeys) {
            values.put("key_" + key.translationKey(), class_3675.keyName(key.code()));
        }
        List<String> lines = new ArrayList<>();
        values.forEach((k, v) -> lines.add(k + ":" + v));
        try {
            Files.write(file, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void method_1627(class_3283 manager) {
        List<String> packs = new ArrayList<>();
        JsonParser.parseString(values.getOrDefault("resourcePacks", "[\"vanilla\"]")).getAsJsonArray()
                .forEach(e -> packs.add(e.getAsString()));
        manager.enable(packs);
    }
}
