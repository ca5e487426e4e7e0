// Stand-in for Brigadier's StringArgumentType: only the single-word flavour.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {

    private StringArgumentType() {}

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /**
     * Brigadier reads from a StringReader and stops at a disallowed character; this throws
     * instead, with the same allowed set.
     */
    @Override
    public String parse(String token) throws CommandSyntaxException {
        for (char c : token.toCharArray()) {
            boolean ok = (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                    || c == '_' || c == '-' || c == '.' || c == '+';
            if (!ok) {
                throw new CommandSyntaxException("Invalid characters in word");
            }
        }
        return token;
    }
}
