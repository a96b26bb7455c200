/*
 * Passes a tap to onCardClicked only when the lock has run out and the card is in the local
 * player's hand; any other tap is dropped.
 */
package com.elvetra.cardgame.gui.input;

import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.cardgame.gui.table.GameTable;

/**
 * Handles a tap on a card of the local hand while its input is not locked.
 */
public abstract class CardClickHandler extends InputLock {
    protected final GameTable table;

    public CardClickHandler(GameTable table) {
        this.table = table;
    }

    public abstract void onCardClicked(CardView card);

    public void onTap(CardView card) {
        if (!isLocked() && table.getLocalHand().contains(card)) {
            onCardClicked(card);
        }
    }
}
