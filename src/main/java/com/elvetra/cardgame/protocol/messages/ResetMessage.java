/*
 * A game message of type Reset that carries no fields of its own.
 */
package com.elvetra.cardgame.protocol.messages;

/**
 * A new round starts: every card goes back to the deck.
 */
public class ResetMessage extends GameMessage {
    public ResetMessage() {
        super("Reset");
    }
}
