// Stand-in for Minecraft's ResourcePackManager: the packs in <gameDir>/resourcepacks and which are enabled.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class class_3283 {

    private final Path directory;
    private final List<String> available = new ArrayList<>(List.of("vanilla"));

    public class_3283(Path directory) {
        this.directory = directory;
    }

    public void method_14445() {
        available.subList(1, available.size()).clear();
        if (!Files.isDirectory(directory)) {
            return;
        }
        try (Stream<Path> packs = Files.list(directory)) {
            packs.map(p -> "file/" + p.getFileName()).sorted().forEach(available::add);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Stores nothing, unlike the game's manager, which keeps the packs it enables.
     */
    public void enable(List<String> ids) {
        List<String> enabled = ids.stream().filter(available::contains).toList();
        System.out.println("packs: enabled " + enabled + " of " + available);
    }
}
