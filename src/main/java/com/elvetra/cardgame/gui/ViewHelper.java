/*
 * Marks the target face down when it is a CardView; any other sprite is left as it is.
 */
package com.elvetra.cardgame.gui;

import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.cardgame.gui.table.Sprite;

/**
 * Turns a card face down when an animation takes it back.
 */
public class ViewHelper {
    public void apply(Sprite target) {
        if (target instanceof CardView) {
            ((CardView) target).faceDown = true;
        }
    }
}
