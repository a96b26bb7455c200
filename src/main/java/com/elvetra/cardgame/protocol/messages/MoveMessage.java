/*
 * Adds one header field, summary, after the parent's fields; header writes it and readHeader reads
 * it at the same position.
 */
package com.elvetra.cardgame.protocol.messages;

/**
 * A move in the game. The server adds the summary of the game after it (turn and points).
 */
public class MoveMessage extends PlayerMessage {
    public String summary = "";

    @Override
    public String header() {
        return super.header() + SEP + summary;
    }

    @Override
    protected int readHeader(String[] fields) {
        int i = super.readHeader(fields);
        // summary must hold no comma or |, since either would split it when the line is read back.
        summary = fields[i];
        return i + 1;
    }
}
