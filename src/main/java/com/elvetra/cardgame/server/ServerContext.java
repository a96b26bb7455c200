/*
 * Delivers the server's text only when it is addressed to the app's own client id, posting it to
 * the main thread; text for any other recipient is dropped.
 */
package com.elvetra.cardgame.server;

import android.os.Handler;
import android.os.Looper;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.Channel;

/**
 * The channel of the server inside the app: text for the local client reaches the app's
 * dispatcher on the main looper.
 */
public class ServerContext implements Channel {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void send(final String text, String recipient) {
        if (CardApp.CLIENT_ID.equals(recipient)) {
            handler.post(() -> CardApp.getInstance().dispatcher.onMessage(text));
        }
    }
}
