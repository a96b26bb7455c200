/*
 * Base for a game's server-side rules engine. Subclasses supply the model, start, deal, finish and
 * scoring. returnCards gathers every card from the hands and the table back into the stock.
 */
package com.elvetra.cardgame.engine;

import com.elvetra.cardgame.model.BaseGameModel;
import com.elvetra.cardgame.model.BaseRules;
import com.elvetra.cardgame.model.CardPile;
import com.elvetra.cardgame.model.Hand;
import com.elvetra.cardgame.protocol.Response;
import com.elvetra.cardgame.protocol.messages.StartGameMessage;

/**
 * The rules of a game as the server runs them, over its model.
 */
public abstract class BaseEngine {
    public abstract BaseGameModel getModel();

    public abstract Response startGame(StartGameMessage args);

    /**
     * Ends the round; drawRound scores it.
     */
    protected abstract Response finishGame(boolean drawRound);

    public abstract Response deal();

    public abstract void resetScores();

    protected abstract boolean isPlayerCountSupported(int humanPlayers);

    public abstract boolean isWinner(int targetPlayer);

    /**
     * Ends and scores the round.
     */
    public Response finishRound() {
        // Always passes true, so the round is scored.
        return finishGame(true);
    }

    /**
     * Puts the cards of the hands and of the table back into the stock.
     */
    protected void returnCards() {
        BaseGameModel model = getModel();
        // Null hands are skipped, so seats with no hand are allowed.
        for (Hand hand : model.hands) {
            if (hand != null) {
                returnAll(hand.pile, model.stock);
            }
        }
        returnAll(model.table, model.stock);
    }

    private static void returnAll(CardPile from, CardPile stock) {
        // Repeats until the pile is empty, so moveCard must take the card off from; the loop
        // depends on that.
        while (from.size() > 0) {
            BaseRules.moveCard(from, stock, from.getTopCard());
        }
    }
}
