/*
 * Writes a seat and two integer flags into the message header, after the fields of the general
 * game message, and reads them back in the same order.
 */
package com.elvetra.cardgame.protocol.messages;

/**
 * A message made by the player in a seat; magic marks a hinted move, dealing one that deals cards.
 */
public class PlayerMessage extends GameMessage {
    public int seat = -1;
    public int magic;
    public int dealing;

    @Override
    public String header() {
        return super.header() + SEP + seat + SEP + magic + SEP + dealing;
    }

    @Override
    protected int readHeader(String[] fields) {
        // The parent reads its own fields and returns the index of the next one; three more are
        // read from there, and the index past them is returned for subclasses.
        int i = super.readHeader(fields);
        seat = Integer.parseInt(fields[i]);
        magic = Integer.parseInt(fields[i + 1]);
        dealing = Integer.parseInt(fields[i + 2]);
        return i + 3;
    }
}
