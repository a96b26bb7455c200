/*
 * Static rules for a 32-card game: four suits of ranks 7 to 14 with 11 stored as rank 1, where
 * rank 1 and rank 10 cards score a point each, and a match ends once a total passes 100 without a
 * tie.
 */
package com.elvetra.septica.model;

import com.elvetra.cardgame.model.BaseRules;
import com.elvetra.cardgame.model.Card;
import com.elvetra.cardgame.model.Deck;

import java.util.ArrayList;
import java.util.List;

public class Rules extends BaseRules {

    public static int cardPoints(Card card) {
        // Rank 1 and rank 10 are the only scoring ranks, so a full deck holds 8 points.
        return (card.rank == 1 || card.rank == 10) ? 1 : 0;
    }

    public static int totalPoints(List<Card> cards) {
        int count = 0;
        for (Card card : cards) {
            count += cardPoints(card);
        }
        return count;
    }

    public static void resetGame(GameModel model) {
        // Requires both entries of model.players to be set.
        BaseRules.resetModel(model);
        for (int i = 0; i < 2; i++) {
            model.players[i].reset();
        }
    }

    public static List<String> createDeck() {
        List<String> cards = new ArrayList();
        char[] suits = new char[]{
            'C',
            'D',
            'S',
            'H'
        };

        for (int cardSuit = 0; cardSuit < suits.length; cardSuit++) {
            for (int cardValue = 7; cardValue < 15; cardValue++) {

                // Gives codes such as C7 or D12; value 11 is written as 1 so the card matches rank
                // 1.
                cards.add("" + suits[cardSuit] + ((cardValue == 11) ? 1 : cardValue));
            }
        }

        return cards;
    }

    public static boolean isGameOver(final ScoreModel scoreModel) {

        // Strictly above 100 and unequal: 101 to 95 ends the game, while 101 to 101 and 100 to 90
        // do not.
        return ((scoreModel.totalScores[0] > 100 || scoreModel.totalScores[1] > 100)) && scoreModel.totalScores[0] != scoreModel.totalScores[1];
    }

    public static boolean isWinner(final ScoreModel scores, int player) {
        // Equal totals, or a player other than 0 or 1, give false.
        return ((player == 0 && scores.totalScores[0] > scores.totalScores[1]) || (player == 1 && scores.totalScores[0] < scores.totalScores[1]));
    }

    public static void fillDeck(Deck cards) {

        addSuit(cards, "C");
        addSuit(cards, "H");
        addSuit(cards, "D");
        addSuit(cards, "S");

    }

    public static void addSuit(Deck cards, String color) {
        for (int i = 7; i < 15; i++) {
            Card newCard = new Card(0, i == 11 ? 1 : i, color);
            cards.cards.add(newCard);
        }
    }

    public static boolean isInProgress(PlayState state) {
        return state != PlayState.FINISHED && state != PlayState.NOT_STARTED;
    }
}
