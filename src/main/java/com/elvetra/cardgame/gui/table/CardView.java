/*
 * A sprite for one card that starts face down and not dealt; code names the card it shows and may
 * be rewritten.
 */
package com.elvetra.cardgame.gui.table;

/**
 * A card on the table; the card it shows (code) changes as the game deals.
 */
public class CardView extends Sprite {
    public String code;
    public boolean faceDown = true;
    public boolean dealt;

    public CardView(String code) {
        this.code = code;
    }
}
