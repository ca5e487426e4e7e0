// Stand-in for Minecraft's MinecraftClient: the game's state, its tick and its frame.
package net.minecraft;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {

    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    private static class_310 instance;

    public final File field_1697;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705;
    public class_437 field_1755;
    private final class_3283 resourcePackManager;
    private final class_276 framebuffer = new class_276();
    private class_4071 overlay;

    /** Creates the client for a game directory and, as Fabric's hook does, starts every client entrypoint. */
    public class_310(File runDirectory) {
        instance = this;
        this.field_1697 = runDirectory;
        this.field_1690 = new class_315(runDirectory);
        this.field_1705 = new class_329(this);
        this.resourcePackManager = new class_3283(runDirectory.toPath().resolve("resourcepacks"));
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        field_1690.method_1636();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, WIDTH, HEIGHT);
        }
    }

    public class_3283 method_1520() {
        return resourcePackManager;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public class_4071 getOverlay() {
        return overlay;
    }

    public void method_18502(class_4071 overlay) {
        this.overlay = overlay;
    }

    /** Starts a reload that takes 1000 ms, shown by a new loading overlay. */
    public CompletableFuture<Void> method_1521() {
        long start = class_156.method_658();
        class_4011 reload = () -> Math.min(1.0F, (class_156.method_658() - start) / 1000.0F);
        CompletableFuture<Void> done = new CompletableFuture<>();
        method_18502(new class_425(this, reload, error -> done.complete(null), true));
        done.thenRun(() -> System.out.println("resources: reloaded"));
        return done;
    }

    public void tick() {
        class_156.advance(50);
        if (overlay != null) {
            overlay.method_74217();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Draws the HUD, the open screen and the overlay over it, and returns what was drawn. */
    public List<String> render() {
        class_332 context = new class_332(WIDTH, HEIGHT);
        field_1705.debugHud.method_1846(context);
        if (field_1755 != null) {
            field_1755.method_47413(context, 0, 0, 0.0F);
        }
        if (overlay != null) {
            context.method_71048();
            overlay.method_25394(context, 0, 0, 0.0F);
        }
        return context.lines();
    }
}
