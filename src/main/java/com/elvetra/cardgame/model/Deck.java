/*
 * Holds every card of a game in a list and finds a card by its code with a linear scan; the first
 * card with the code wins.
 */
package com.elvetra.cardgame.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Every card of a game, each once.
 */
public class Deck {
    public final List<Card> cards = new ArrayList<>();

    /**
     * Returns the card with the given code, or null when the deck has none.
     */
    public Card findCard(String code) {
        for (Card card : cards) {
            if (card.code.equals(code)) {
                return card;
            }
        }
        return null;
    }
}
