// Stand-in for Brigadier's ArgumentCommandNode: parses a token with its type and may suggest values.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {

    private final ArgumentType<T> type;
    private final SuggestionProvider<S> suggestions;

    public ArgumentCommandNode(String name, Command<S> command, ArgumentType<T> type, SuggestionProvider<S> suggestions) {
        super(name, command);
        this.type = type;
        this.suggestions = suggestions;
    }

    public ArgumentType<T> getType() {
        return type;
    }

    public SuggestionProvider<S> getSuggestions() {
        return suggestions;
    }
}
