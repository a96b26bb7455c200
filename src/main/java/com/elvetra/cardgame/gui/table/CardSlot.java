/*
 * An ordered list of card views with a placement matrix that starts at identity; cards are added,
 * inserted, found by code and listed as codes, all in slot order.
 */
package com.elvetra.cardgame.gui.table;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * A place on the table that holds cards in order, such as a hand or the deck.
 */
public class CardSlot {
    public final String name;
    public final float[] matrix = new float[16];
    private final List<CardView> cards = new ArrayList<>();

    public CardSlot(String name) {
        this.name = name;
        Matrix.setIdentityM(matrix, 0);
    }

    public void add(CardView card) {
        cards.add(card);
    }

    /**
     * Returns the card at the index, or null past the end.
     */
    public CardView get(int index) {
        // Only an index at or past the size gives null, e.g. size 3 and index 3; a negative index
        // still reaches the list and throws.
        return index < cards.size() ? cards.get(index) : null;
    }

    public int size() {
        return cards.size();
    }

    public CardView find(String code) {
        for (CardView card : cards) {
            // Returns the first match in slot order, or null when no card has the code.
            if (card.code.equals(code)) {
                return card;
            }
        }
        return null;
    }

    public boolean contains(CardView card) {
        // Compares by identity, since neither CardView nor Sprite overrides equals.
        return cards.contains(card);
    }

    public void remove(CardView card) {
        cards.remove(card);
    }

    public void insert(CardView card, int index) {
        // index may equal the size, which appends the card; a larger index makes List.add throw.
        cards.add(index, card);
    }

    public void clear() {
        cards.clear();
    }

    public List<String> getCardIds() {
        // A new list in slot order, so changing it leaves the slot as it was.
        List<String> ids = new ArrayList<>();
        for (CardView card : cards) {
            ids.add(card.code);
        }
        return ids;
    }
}
