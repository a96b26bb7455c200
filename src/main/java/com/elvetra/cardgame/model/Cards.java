/*
 * Turns a list of cards into their codes, in the same order, in a new list.
 */
package com.elvetra.cardgame.model;

import java.util.ArrayList;
import java.util.List;

public class Cards {
    public static List<String> toCodes(List<Card> cards) {
        List<String> codes = new ArrayList<>();
        for (Card card : cards) {
            codes.add(card.code);
        }
        return codes;
    }
}
