/*
 * A hand is a card pile plus a flag, fixed when it is made, for whether other players see its
 * faces.
 */
package com.elvetra.cardgame.model;

public class Hand {
    public final CardPile pile = new CardPile();
    /** Whether the other players see only the backs of this hand's cards. */
    public final boolean hidden;

    public Hand(boolean hidden) {
        this.hidden = hidden;
    }
}
