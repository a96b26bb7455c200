package com.elvetra.cardgame.protocol.messages;

/**
 * A client asks for a seat with info "name:rating"; the server answers each member with info
 * "seat:name0:name1...".
 */
public class JoinMessage extends GameMessage {
    public String info = "";

    public JoinMessage() {
        super("Join");
    }

    @Override
    public String encode() {
        return header() + "," + info;
    }

    @Override
    public void decode(String line) {
        info = body(line);
    }
}
