/*
 * A game message of type RoundEnd; Game.finishRound sends it to every member just before Finish.
 */
package com.elvetra.cardgame.protocol.messages;

/**
 * The round is scored; the body is the score model's result string.
 */
public class RoundEndMessage extends GameMessage {
    public RoundEndMessage() {
        super("RoundEnd");
    }
}
