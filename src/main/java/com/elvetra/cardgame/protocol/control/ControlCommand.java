/*
 * Builds and recognizes the CMD line; serialize writes the name and the game id after the prefix.
 */
package com.elvetra.cardgame.protocol.control;

/**
 * A command to the server outside any game, such as creating one: CMD|name|gameId.
 */
public class ControlCommand {
    public static final String PREFIX = "CMD|";
    public static final String CREATE = "create";

    public final String name;
    public final String gameId;

    public ControlCommand(String name, String gameId) {
        this.name = name;
        this.gameId = gameId;
    }

    public static boolean isControlCommand(String text) {
        // Only the prefix is checked, so any text starting with CMD| counts, whatever follows.
        return text.startsWith(PREFIX);
    }

    public String serialize() {
        return PREFIX + name + "|" + gameId;
    }
}
