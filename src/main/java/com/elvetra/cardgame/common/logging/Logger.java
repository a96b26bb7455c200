/*
 * Routes debug and error logs to android.util.Log under the given tag.
 */
package com.elvetra.cardgame.common.logging;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
