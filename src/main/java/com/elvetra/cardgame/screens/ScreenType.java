/*
 * Lists the kinds of screen; SCORES is the only one.
 */
package com.elvetra.cardgame.screens;

public enum ScreenType {
    SCORES
}
