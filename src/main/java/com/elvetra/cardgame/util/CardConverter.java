/*
 * Maps card codes to the deck's Card objects, either one code or a list of them, through
 * deck.findCard.
 */
package com.elvetra.cardgame.util;

import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.cardgame.model.Card;
import com.elvetra.cardgame.model.Deck;

import java.util.ArrayList;
import java.util.List;

public class CardConverter {
    public static List<Card> toCards(Deck deck, List<String> codes) {
        // The result keeps the order and length of the codes; whatever findCard returns for an
        // unknown code is added as it is.
        List<Card> cards = new ArrayList<>();
        for (String code : codes) {
            cards.add(deck.findCard(code));
        }
        return cards;
    }

    public static Card toCard(Deck deck, CardView view) {
        return deck.findCard(view.code);
    }
}
