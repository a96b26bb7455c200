/*
 * A list of cards used as a pile: getTopCard reads the last element and gives null on an empty
 * pile, and reset empties it.
 */
package com.elvetra.cardgame.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards in a heap; the last card of the list is the top.
 */
public class CardPile {
    public final List<Card> cards = new ArrayList<>();

    public int size() {
        return cards.size();
    }

    public Card getTopCard() {
        return cards.isEmpty() ? null : cards.get(cards.size() - 1);
    }

    public void reset() {
        cards.clear();
    }
}
