/*
 * An immutable card whose code is built once from suit then rank, so suit H with rank 12 gives
 * H12.
 */
package com.elvetra.cardgame.model;

/**
 * A card of the deck; its code is the suit letter followed by the rank, such as "C7" or "H1".
 */
public class Card {
    public final int id;
    public final int rank;
    public final String suit;
    public final String code;

    public Card(int id, int rank, String suit) {
        this.id = id;
        this.rank = rank;
        this.suit = suit;
        this.code = suit + rank;
    }

    public String getCode() {
        return code;
    }
}
