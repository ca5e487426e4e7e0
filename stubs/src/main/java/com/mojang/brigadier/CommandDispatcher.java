// Stand-in for Brigadier's CommandDispatcher: a real command tree that parses, runs and suggests.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Not part of Brigadier's dispatcher: gives the names of the root's registered literals.
     */
    public Collection<String> rootLiterals() {
        return root.getChildren().stream().map(CommandNode::getName).toList();
    }

    /**
     * Splits on single spaces without quoting, unlike Brigadier's StringReader parse, so a
     * trailing space gives an empty token that no argument node accepts.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = root;
        for (String token : input.split(" ", -1)) {
            node = step(node, token, args);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /**
     * Not in Brigadier, whose getCompletionSuggestions takes parse results; here provider results
     * are added without filtering by the partial token.
     */
    public List<String> suggest(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        String partial = input.substring(start);
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = root;
        try {
            if (start > 0) {
                for (String token : input.substring(0, start - 1).split(" ", -1)) {
                    node = step(node, token, args);
                }
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        List<String> out = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode<S, ?> arg)) {
                if (child.getName().startsWith(partial)) {
                    out.add(child.getName());
                }
            } else if (arg.getSuggestions() != null) {
                try {
                    CommandContext<S> context = new CommandContext<>(source, new LinkedHashMap<>(args));
                    out.addAll(arg.getSuggestions().getSuggestions(context, new SuggestionsBuilder()).join().getList());
                } catch (CommandSyntaxException e) {
                    // a failing provider contributes nothing
                }
            }
        }
        return out;
    }

    // Literal children match their exact name first; then argument children try to parse the token.
    private CommandNode<S> step(CommandNode<S> node, String token, Map<String, Object> args) throws CommandSyntaxException {
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.getName().equals(token)) {
                return child;
            }
        }
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode<S, ?> arg && !token.isEmpty()) {
                try {
                    args.put(arg.getName(), arg.getType().parse(token));
                    return child;
                } catch (CommandSyntaxException e) {
                    error = error == null ? e : error;
                }
            }
        }
        if (error != null) {
            throw error;
        }
        throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command");
    }
}
