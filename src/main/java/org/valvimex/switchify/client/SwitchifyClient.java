/*
 * Client entry point. It records the mod version and creates the single OptionSetManager, which is
 * kept in a static field. It registers an O-key binding that opens the menu screen at the end of a
 * tick, and a client command "cset <id>" that applies a saved set. The static applySet and
 * applyPreset methods write values through the manager and refresh resource packs when that
 * category is involved. Each then raises a one-shot flag, which consumeBrandedReloadFlag reads and
 * clears, and calls method_1521 on the client.
 */
package org.valvimex.switchify.client;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Optional;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.valvimex.switchify.client.data.Category;
import org.valvimex.switchify.client.data.OptionSetManager;
import org.valvimex.switchify.client.data.Preset;
import org.valvimex.switchify.client.data.SetInfo;
import org.valvimex.switchify.client.gui.SwitchifyMenuScreen;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class SwitchifyClient implements ClientModInitializer {

    public static final String MOD_ID = "switchify";
    public static final Logger LOGGER = LoggerFactory.getLogger("Switchify");

    /**
     * Key category built from the identifier switchify:keys and passed to the open-menu key
     * binding.
     */
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655(MOD_ID, "keys")
    );

    /**
     * Stays "unknown" when Fabric Loader finds no container for MOD_ID; otherwise it holds the
     * friendly version string from mod metadata.
     */
    public static String VERSION = "unknown";

    /**
     * Null until onInitializeClient runs, and the command, manager() and both apply methods
     * dereference it. None of them may be used before initialization.
     */
    private static OptionSetManager manager;
    private static class_304 openMenuKey;

    @Override
    public void onInitializeClient() {
        Optional<ModContainer> container =
                FabricLoader.getInstance().getModContainer(MOD_ID);
        container.ifPresent(c ->
                VERSION = c.getMetadata().getVersion().getFriendlyString()
        );

        // The manager constructor creates config/switchify/sets and throws UncheckedIOException if
        // it cannot, which aborts client initialization.
        manager = new OptionSetManager(class_310.method_1551());

        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.switchify.open_menu",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_O,
                CATEGORY
        ));

        // The loop runs until method_1436 returns false. A screen is opened only while field_1755
        // is null, passing a null argument where Mod Menu passes a parent.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (openMenuKey.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new SwitchifyMenuScreen(null));
                }
            }
        });

        registerCommand();

        LOGGER.info("Switchify {} initialized", VERSION);
    }

    private void registerCommand() {
        // Ids are read from disk through listSets on every suggestion request, so set files added
        // or deleted later appear without re-registering the command.
        SuggestionProvider<FabricClientCommandSource> idSuggestions = (ctx, builder) -> {
            for (SetInfo set : manager.listSets()) {
                builder.suggest(set.id());
            }
            return builder.buildFuture();
        };

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("cset")
                        .then(ClientCommandManager.argument("id", StringArgumentType.word())
                                .suggests(idSuggestions)
                                .executes(ctx -> {
                                    // StringArgumentType.word() accepts a single unquoted word.
                                    // Checking getSet first turns a missing id into an error
                                    // message and a result of 0, instead of the
                                    // IllegalArgumentException that manager.applySet would throw.
                                    String id = StringArgumentType.getString(ctx, "id");
                                    if (manager.getSet(id).isEmpty()) {
                                        ctx.getSource().sendError(class_2561.method_43470("No Switchify set with id '" + id + "'"));
                                        return 0;
                                    }
                                    applySet(id);
                                    ctx.getSource().sendFeedback(class_2561.method_43470("Applied Switchify set '" + id + "'"));
                                    return 1;
                                })
                        )
        ));
    }

    public static OptionSetManager manager() {
        return manager;
    }

    /**
     * One-shot flag: several marks before a consume collapse into a single true.
     */
    private static boolean pendingBrandedReload = false;

    public static void markNextReloadAsBranded() {
        pendingBrandedReload = true;
    }

    /**
     * Read-and-clear: a second call returns false unless markNextReloadAsBranded ran in between.
     */
    public static boolean consumeBrandedReloadFlag() {
        boolean value = pendingBrandedReload;
        pendingBrandedReload = false;
        return value;
    }

    /**
     * Throws IllegalArgumentException for an unknown id, via the manager. The two resource-pack
     * calls run only when the set file lists RESOURCE_PACKS. The flag is raised before method_1521
     * is called.
     */
    public static void applySet(String id) {
        class_310 client = class_310.method_1551();
        Set<Category> categories = manager.applySet(id);
        if (categories.contains(Category.RESOURCE_PACKS)) {
            client.method_1520().method_14445();
            client.field_1690.method_1627(client.method_1520());
        }
        markNextReloadAsBranded();
        client.method_1521();
        LOGGER.info("Applied Switchify set '{}'", id);
    }

    /**
     * Same sequence as applySet, but the values and categories come from the Preset record rather
     * than a file. Every value is merged whatever the categories are; the categories only decide
     * the resource-pack step.
     */
    public static void applyPreset(Preset preset) {
        class_310 client = class_310.method_1551();
        manager.applyValues(preset.values());
        if (preset.categories().contains(Category.RESOURCE_PACKS)) {
            client.method_1520().method_14445();
            client.field_1690.method_1627(client.method_1520());
        }
        markNextReloadAsBranded();
        client.method_1521();
        LOGGER.info("Applied Switchify preset '{}'", preset.id());
    }
}
