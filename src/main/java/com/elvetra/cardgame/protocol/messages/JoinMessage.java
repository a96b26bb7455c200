/*
 * Only sets the type Join; the request and the answer both travel in the inherited body field.
 */
package com.elvetra.cardgame.protocol.messages;

/**
 * A client asks for a seat with the body "name:rating"; the server answers each member with
 * "seat:name0:name1...".
 */
public class JoinMessage extends GameMessage {
    public JoinMessage() {
        super("Join");
    }
}
