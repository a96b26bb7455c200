/*
 * Uses uptimeMillis, the clock Handler.postDelayed schedules on, so times from here compare
 * directly with posted delays.
 */
package com.elvetra.cardgame.common;

import android.os.SystemClock;

/**
 * Game time in milliseconds, on the same scale as the main looper's schedule.
 */
public class Clock {
    public static long now() {
        return SystemClock.uptimeMillis();
    }
}
