/*
 * An internal message of type BlockUserInput that carries how long input should stay refused.
 */
package com.elvetra.cardgame.messaging.message;

/**
 * Asks the input panels to refuse the player's input for the given time.
 */
public class BlockInputMessage extends Message {
    public final long duration;

    public BlockInputMessage(long duration) {
        super("BlockUserInput");
        this.duration = duration;
    }
}
