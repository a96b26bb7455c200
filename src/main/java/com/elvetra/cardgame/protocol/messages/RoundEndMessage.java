package com.elvetra.cardgame.protocol.messages;

/**
 * The round is scored; result is the score model's result string.
 */
public class RoundEndMessage extends GameMessage {
    public String result = "";

    public RoundEndMessage() {
        super("RoundEnd");
    }

    @Override
    public String encode() {
        return header() + "," + result;
    }

    @Override
    public void decode(String line) {
        result = body(line);
    }
}
