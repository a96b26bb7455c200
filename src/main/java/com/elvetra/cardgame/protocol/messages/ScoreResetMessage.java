/*
 * A game message of type ScoreReset; Game sends it to every member after resetting the engine's
 * scores.
 */
package com.elvetra.cardgame.protocol.messages;

/**
 * A finished game was reset: every score is zero again.
 */
public class ScoreResetMessage extends GameMessage {
    public ScoreResetMessage() {
        super("ScoreReset");
    }
}
