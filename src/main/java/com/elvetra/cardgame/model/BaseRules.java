/*
 * Static helpers that empty every pile of a game model and move one card between piles.
 */
package com.elvetra.cardgame.model;

public class BaseRules {
    /**
     * Empties the stock, the table and every hand.
     */
    public static void resetModel(BaseGameModel model) {
        model.stock.reset();
        model.table.reset();
        for (Hand hand : model.hands) {
            if (hand != null) {
                hand.pile.reset();
            }
        }
    }

    public static void moveCard(CardPile from, CardPile to, Card card) {
        // Removes by identity, since Card does not override equals, and appends to the other pile
        // so the card becomes its top; it is added even when from did not hold it.
        from.cards.remove(card);
        to.cards.add(card);
    }
}
