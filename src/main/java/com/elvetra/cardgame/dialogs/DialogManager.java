/*
 * Shows a notice as a short toast over whichever activity CardApp reports as current.
 */
package com.elvetra.cardgame.dialogs;

import android.app.Activity;
import android.widget.Toast;

import com.elvetra.cardgame.CardApp;

/**
 * Shows notices over the game screen.
 */
public class DialogManager {
    public void showNotice(String title, String text) {
        Activity activity = CardApp.getActivity();
        // With no current activity, the notice is not shown.
        if (activity != null) {
            Toast.makeText(activity, title + ": " + text, Toast.LENGTH_SHORT).show();
        }
    }
}
