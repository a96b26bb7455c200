package com.elvetra.cardgame.protocol.messages;

/**
 * The whole game state as one seat sees it. Type "Update" applies it, "Deal" deals it out.
 */
public class UpdateMessage extends GameMessage {
    public static final String UPDATE = "Update";
    public static final String DEAL = "Deal";

    public String state = "";

    public UpdateMessage(String type) {
        super(type);
    }

    @Override
    public String encode() {
        return header() + "," + state;
    }

    @Override
    public void decode(String line) {
        state = body(line);
    }
}
