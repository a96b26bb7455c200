/*
 * Splits a CMD line on |; a line with no game-id field gets an empty id.
 */
package com.elvetra.cardgame.protocol.control;

public class ControlCommandParser {
    public static ControlCommand parse(String text) {
        String[] fields = text.split("\\|", -1);
        return new ControlCommand(fields[1], fields.length > 2 ? fields[2] : "");
    }
}
