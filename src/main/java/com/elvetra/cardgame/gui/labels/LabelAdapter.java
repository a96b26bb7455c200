/*
 * Supplies one label text per index, for indexes below getCount.
 */
package com.elvetra.cardgame.gui.labels;

/**
 * The texts of the hand labels, one a seat.
 */
public abstract class LabelAdapter {
    public abstract String getLabel(int index);

    public abstract int getCount();
}
