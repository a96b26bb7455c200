/*
 * A game message of type Finish whose body stays empty unless one is set.
 */
package com.elvetra.cardgame.protocol.messages;

/**
 * The round has been played out.
 */
public class FinishMessage extends GameMessage {
    public FinishMessage() {
        super("Finish");
    }
}
