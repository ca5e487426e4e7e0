// Stand-in for Minecraft's client main: starts the client on a game directory and plays input lines from stdin.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_7157;

import org.lwjgl.glfw.GLFW;

public final class Main {

    private final class_310 client;
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    /**
     * Feedback and errors are printed to standard output here, whereas Fabric's client source adds
     * them to the chat HUD.
     */
    private final FabricClientCommandSource source = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            System.out.println("chat: " + message.getString());
        }

        @Override
        public void sendError(class_2561 message) {
            System.out.println("chat error: " + message.getString());
        }
    };

    private Main(class_310 client) {
        this.client = client;
    }

    public static void main(String[] args) throws IOException {
        // The game directory is the first bare argument here, run by default; the game's Main
        // reads it from a --gameDir option.
        File gameDir = new File(args.length > 0 ? args[0] : "run");
        gameDir.mkdirs();
        Main game = new Main(new class_310(gameDir));
        // The player joins a world: client commands are registered.
        ClientCommandRegistrationCallback.EVENT.invoker().register(game.commands, new class_7157() {});
        for (class_304 key : game.client.field_1690.allKeys) {
            System.out.println("key binding: " + key.translationKey() + " = " + class_3675.keyName(key.code())
                    + " in " + key.category().id());
        }
        System.out.println("tick listeners: " + ClientTickEvents.END_CLIENT_TICK.listenerCount());
        System.out.println("client commands: " + String.join(", ", game.commands.rootLiterals()));
        game.play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    private void play(BufferedReader input) throws IOException {
        String line;
        // Unlike the game's Main, this one reads input lines from standard input until quit or end
        // of input.
        while ((line = input.readLine()) != null && !line.equals("quit")) {
            int space = line.indexOf(' ');
            String verb = space < 0 ? line : line.substring(0, space);
            String rest = space < 0 ? "" : line.substring(space + 1);
            int ticks = 1;
            switch (verb) {
                case "key" -> key(rest.strip());
                case "click" -> click(rest.strip());
                case "type" -> type(rest);
                case "scroll" -> {
                    if (client.field_1755 != null) {
                        client.field_1755.method_25401(class_310.WIDTH / 2.0, class_310.HEIGHT / 2.0, 0, Double.parseDouble(rest));
                    }
                }
                case "chat" -> chat(rest);
                case "tab" -> System.out.println("suggestions: "
                        + String.join(", ", commands.suggest(rest.startsWith("/") ? rest.substring(1) : rest, source)));
                case "options" -> client.method_1507(new class_429(client.field_1755, client.field_1690));
                case "modmenu" -> {
                    for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                        client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
                    }
                }
                case "wait" -> ticks = Math.max(1, Integer.parseInt(rest.strip()) / 50);
                default -> System.out.println("unknown input: " + line);
            }
            List<String> frame = List.of();
            // Ticks run back to back with one frame printed after the last, while the game ticks
            // 20 times a second and renders nonstop.
            for (int i = 0; i < ticks; i++) {
                client.tick();
                frame = client.render();
            }
            printFrame(frame);
        }
    }

    /** A command runs on the client's dispatcher; any other text is said in chat. */
    private void chat(String text) {
        if (!text.startsWith("/")) {
            // Plain chat is only printed here; the game sends it to the server.
            System.out.println("chat: <Player> " + text);
            return;
        }
        try {
            commands.execute(text.substring(1), source);
        } catch (CommandSyntaxException e) {
            // Every syntax error, unknown commands included, is reported here; Fabric hands a
            // command the client does not know on to the server.
            source.sendError(class_2561.method_43470(e.getMessage()));
        }
    }

    private void key(String name) {
        int code = class_3675.keyCode(name);
        if (code == -1) {
            System.out.println("unknown key: " + name);
        } else if (client.field_1755 != null) {
            client.field_1755.method_25404(new class_11908(code, 0, 0));
        } else {
            if (code == GLFW.GLFW_KEY_F3) {
                client.field_1705.debugHud.toggle();
            }
            client.field_1690.allKeys.stream().filter(k -> k.code() == code).forEach(class_304::press);
        }
    }

    /** "LABEL" or "LABEL N": a left click at the centre of the N-th button so labelled. */
    private void click(String args) {
        String label = args;
        int n = 1;
        int space = args.lastIndexOf(' ');
        if (space > 0 && args.substring(space + 1).matches("\\d+")) {
            label = args.substring(0, space);
            n = Integer.parseInt(args.substring(space + 1));
        }
        String wanted = label;
        class_339 button = nth(w -> w instanceof class_4185 && w.getMessage().getString().equals(wanted), n);
        if (button == null) {
            System.out.println("no button: " + args);
        } else {
            clickCentre(button);
        }
    }

    /** "N TEXT": click the N-th text field, then type TEXT into it. */
    private void type(String args) {
        int space = args.indexOf(' ');
        class_339 field = nth(w -> w instanceof class_342, Integer.parseInt(space < 0 ? args : args.substring(0, space)));
        if (field == null) {
            System.out.println("no text field: " + args);
            return;
        }
        clickCentre(field);
        for (char c : (space < 0 ? "" : args.substring(space + 1)).toCharArray()) {
            client.field_1755.method_25400(c, 0);
        }
    }

    private class_339 nth(Predicate<class_339> wanted, int n) {
        if (client.field_1755 == null) {
            return null;
        }
        return client.field_1755.children().stream().filter(c -> c instanceof class_339).map(c -> (class_339) c)
                .filter(wanted).skip(n - 1L).findFirst().orElse(null);
    }

    private void clickCentre(class_339 widget) {
        client.field_1755.method_25402(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0, 0);
    }

    private void printFrame(List<String> frame) {
        StringBuilder out = new StringBuilder("== ").append(class_156.method_658()).append(" ms | screen: ")
                .append(client.field_1755 == null ? "none" : client.field_1755.getTitle().getString());
        if (client.getOverlay() != null) {
            out.append(" | overlay: loading");
        }
        for (String drawn : frame) {
            out.append("\n  ").append(drawn);
        }
        System.out.println(out);
    }
}
