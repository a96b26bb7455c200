/*
 * At each round end, checks whether the game is over and, if so, shows a notice titled by win or
 * loss and then opens the score screen on the stored activity.
 */
package com.elvetra.cardgame.gui.status;

import android.app.Activity;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ui.screen.Screen;

/**
 * Tells the player how the game ended, once it has.
 */
public abstract class GameStatus {
    protected final Activity activity;

    public GameStatus(Activity activity) {
        this.activity = activity;
    }

    public abstract boolean isGameOver();

    public abstract boolean isWon();

    public abstract String getMessage();

    public abstract Screen createScoreScreen();

    public void onRoundEnd() {
        if (isGameOver()) {
            // The notice is shown before the score screen is made; while the game goes on nothing
            // happens.
            CardApp.getInstance().dialogManager.showNotice(isWon() ? "Victory" : "Game over", getMessage());
            createScoreScreen().show(activity);
        }
    }
}
