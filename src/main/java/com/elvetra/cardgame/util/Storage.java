/*
 * Saves the scores text under one key in the app's private preferences; apply writes in the
 * background without blocking the caller.
 */
package com.elvetra.cardgame.util;

import android.content.Context;

import com.elvetra.cardgame.CardApp;

/**
 * Keeps the scores text in the app's preferences.
 */
public class Storage {
    public static final String SCORES = "scores";

    public static void save(String scores) {
        CardApp.getInstance().getSharedPreferences(CardApp.prefsName, Context.MODE_PRIVATE).edit()
                .putString(SCORES, scores).apply();
    }
}
