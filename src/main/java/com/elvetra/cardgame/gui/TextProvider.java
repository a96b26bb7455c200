/*
 * Maps an integer value to its display text; the app keeps one in textProvider.
 */
package com.elvetra.cardgame.gui;

/**
 * Gives the text shown for a value.
 */
public interface TextProvider {
    String getText(int value);
}
