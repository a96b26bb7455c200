/*
 * Keeps one deadline: lock sets it duration past the clock, and isLocked stays true until the
 * clock reaches it.
 */
package com.elvetra.cardgame.gui.input;

import com.elvetra.cardgame.common.Clock;
import com.elvetra.cardgame.gui.table.GameTable;

/**
 * Input that can be locked for a while.
 */
public abstract class InputLock {
    private long lockedUntil;

    public void lock(GameTable table, long duration) {
        // Each call replaces the deadline, so a short lock can end a longer earlier one.
        lockedUntil = Clock.now() + duration;
    }

    public boolean isLocked() {
        return Clock.now() < lockedUntil;
    }
}
