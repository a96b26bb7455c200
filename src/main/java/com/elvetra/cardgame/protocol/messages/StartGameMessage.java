/*
 * A game message of type StartGame; the server starts an offline game on it, or marks an online
 * sender ready.
 */
package com.elvetra.cardgame.protocol.messages;

/**
 * A client is ready to play.
 */
public class StartGameMessage extends GameMessage {
    public StartGameMessage() {
        super("StartGame");
    }
}
