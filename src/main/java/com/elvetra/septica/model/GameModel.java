/*
 * Game model for a two-seat game: it owns the phase, the score model and one card pile per player,
 * fills the deck with 32 cards on construction, and turns its state into comma-separated text.
 * serializeFor gives a viewer the public counts plus only their own hand's cards, while
 * serializeSummary carries just the current player and the current scores.
 */
package com.elvetra.septica.model;

import com.elvetra.cardgame.model.BaseGameModel;
import com.elvetra.cardgame.model.BasePhase;
import com.elvetra.cardgame.model.BaseScore;
import com.elvetra.cardgame.model.Card;
import com.elvetra.cardgame.model.CardPile;
import com.elvetra.cardgame.model.Seat;
import com.elvetra.cardgame.util.Utils;

import java.util.List;

public class GameModel extends BaseGameModel {
    
    static {
        // Both limits are 2, so the seat array built in the constructor has two slots.
        minPlayers = 2;
        maxPlayers = 2;
    }
    private PhaseModel phase = new PhaseModel();
    private ScoreModel scores = new ScoreModel();
    public CardPile[] players = new CardPile[2];

    @Override
    public BasePhase getPhaseModel() {
        return this.getPhase();
    }

    @Override
    public BaseScore getScoreModel() {
        return this.getScores();
    }

    public GameModel() {
        this.seats = new Seat[maxPlayers];

        Rules.fillDeck(this.deck);
    }

    @Override
    public String serializeFor(int player) {
        StringBuilder str = new StringBuilder();

        str.append(this.phase.encodeState(":")).append(",");
        str.append(this.table.cards.size()).append(",");
        if (this.table.cards.size() > 0) {
            str.append(Utils.joinCards(this.table.cards, ":")).append(",");
        }
        str.append(this.players[0].cards.size()).append(",");
        str.append(this.players[1].cards.size()).append(",");

        // Requires hands[i] to be set for every seat below playerCount.
        for (int i = 0; i < this.phase.playerCount; i++) {
            str.append(this.hands[i].pile.cards.size()).append(",");
        }
        if (player >= 0) {
            List<Card> cards = this.hands[player].pile.cards;
            str.append(cards.size()).append(",");
            if (cards.size() > 0) {
                str.append(Utils.joinCards(cards, ":")).append(",");
            }
        } else {
            str.append(0).append(",");
        }
        str.append(this.scores.toResultString());
        return str.toString();
    }

    @Override
    public String serializeSummary() {
        StringBuilder str = new StringBuilder();
        str.append(this.phase.currentPlayer).append(":");
        str.append(this.scores.serializeCurrent());

        return str.toString();
    }

    /**
     * @return the phase
     */
    public PhaseModel getPhase() {
        return phase;
    }

    /**
     * @return the scores
     */
    public ScoreModel getScores() {
        return scores;
    }
}
