/*
 * Base of the client's internal messages; each subclass fixes its type text in its constructor.
 */
package com.elvetra.cardgame.messaging.message;

/**
 * A message inside the client, from the game to the screen's panels.
 */
public abstract class Message {
    public final String type;

    protected Message(String type) {
        this.type = type;
    }
}
