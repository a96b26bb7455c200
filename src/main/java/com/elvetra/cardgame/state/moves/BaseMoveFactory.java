/*
 * Turns wire text into message objects: it reads the type first, makes a matching empty object,
 * and then lets that object decode the full text. getInstance returns whatever subclass set
 * instance, so it is null until a game's factory does so. ResetGame and NewRound are built only by
 * the static helpers at the end; createMove has no case for them, so their text cannot be read
 * back here.
 */
package com.elvetra.cardgame.state.moves;

import com.elvetra.cardgame.protocol.messages.FinishMessage;
import com.elvetra.cardgame.protocol.messages.GameMessage;
import com.elvetra.cardgame.protocol.messages.JoinMessage;
import com.elvetra.cardgame.protocol.messages.ResetMessage;
import com.elvetra.cardgame.protocol.messages.RoundEndMessage;
import com.elvetra.cardgame.protocol.messages.ScoreResetMessage;
import com.elvetra.cardgame.protocol.messages.StartGameMessage;
import com.elvetra.cardgame.protocol.messages.UpdateMessage;

/**
 * Reads messages from their wire text. A game's factory adds its own moves and sets itself as
 * the instance.
 */
public class BaseMoveFactory {
    protected static BaseMoveFactory instance;

    protected BaseMoveFactory() {
    }

    public static BaseMoveFactory getInstance() {
        return instance;
    }

    protected GameMessage createMove(String name) {
        // Subclasses extend this for their own moves and fall back here for the shared types;
        // Update and Deal both give an UpdateMessage that keeps the name as its type, and an
        // unknown type throws instead of returning null.
        switch (name) {
            case "Join":
                return new JoinMessage();
            case "StartGame":
                return new StartGameMessage();
            case UpdateMessage.UPDATE:
            case UpdateMessage.DEAL:
                return new UpdateMessage(name);
            case "Finish":
                return new FinishMessage();
            case "Reset":
                return new ResetMessage();
            case "RoundEnd":
                return new RoundEndMessage();
            case "ScoreReset":
                return new ScoreResetMessage();
            default:
                throw new IllegalArgumentException("Unknown message " + name);
        }
    }

    public GameMessage deserialize(String text) {
        GameMessage message = createMove(GameMessage.typeOf(text));
        // decode gets the whole text, header included, not just the body.
        message.decode(text);
        return message;
    }

    public static GameMessage createResetGame() {
        return new GameMessage("ResetGame");
    }

    public static GameMessage createNewRound() {
        return new GameMessage("NewRound");
    }
}
