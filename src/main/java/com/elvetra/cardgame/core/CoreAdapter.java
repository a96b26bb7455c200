/*
 * Tracks activeUntil, the latest time for which animation frames have been reserved; reserve,
 * commit and extend only ever move it later.
 */
package com.elvetra.cardgame.core;

/**
 * Stand-in for the renderer's frame scheduling: it keeps the time until which the scene would go
 * on drawing for the animations the game has reserved, and draws nothing.
 */
public class CoreAdapter {
    public long activeUntil;

    public void initialize() {
        activeUntil = 0;
    }

    public void reserveSlot(long time) {
        extendUntil(time);
    }

    public void commitSlot(long time) {
        extendUntil(time);
    }

    public void extendUntil(long time) {
        activeUntil = Math.max(activeUntil, time);
    }

    public void releaseSlot(long time) {
        // Unlike the other calls, this sets the time outright, so it can move it earlier: 900
        // after 1500 leaves 900.
        activeUntil = time;
    }
}
