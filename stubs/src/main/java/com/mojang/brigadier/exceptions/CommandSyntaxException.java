// Stand-in for Brigadier's CommandSyntaxException: a parse or dispatch failure with a message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(String message) {
        super(message);
    }
}
