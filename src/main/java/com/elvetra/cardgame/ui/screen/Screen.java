/*
 * Each screen draws itself through show, given the activity it appears on.
 */
package com.elvetra.cardgame.ui.screen;

import android.app.Activity;

/**
 * A screen shown over the game, such as the scores.
 */
public abstract class Screen {
    public abstract void show(Activity activity);
}
