/*
 * One fixed notice per constant, each a title and a text shown together.
 */
package com.elvetra.cardgame.messaging;

/**
 * Notices the client shows to the player.
 */
public enum Notice {
    NOT_YOUR_TURN("Wait", "It is not your turn.");

    public final String title;
    public final String text;

    Notice(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
