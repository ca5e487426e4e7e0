// Stand-in for Minecraft's client main: starts the client on a game directory and plays input lines from stdin.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_7157;

public final class Main {

    private final class_310 client;
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();

    private Main(class_310 client) {
        this.client = client;
    }

    public static void main(String[] args) throws IOException {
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
        while ((line = input.readLine()) != null && !line.equals("quit")) {
            int space = line.indexOf(' ');
            String verb = space < 0 ? line : line.substring(0, space);
            String rest = space < 0 ? "" : line.substring(space + 1);
            int ticks = 1;
            switch (verb) {
                case "wait" -> ticks = Math.max(1, Integer.parseInt(rest.strip()) / 50);
                default -> System.out.println("unknown input: " + line);
            }
            List<String> frame = List.of();
            for (int i = 0; i < ticks; i++) {
                client.tick();
                frame = client.render();
            }
            printFrame(frame);
        }
    }

    private void printFrame(List<String> frame) {
        StringBuilder out = new StringBuilder("== ").append(net.minecraft.class_156.method_658()).append(" ms | screen: ")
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
