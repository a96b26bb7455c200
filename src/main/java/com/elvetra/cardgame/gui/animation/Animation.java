/*
 * Base timed animation: startAt defaults to creation time, so startAt 1000 with duration 400 ends
 * at 1400.
 */
package com.elvetra.cardgame.gui.animation;

import com.elvetra.cardgame.common.Clock;

/**
 * Something that changes over time from startAt; finish applies its end state.
 */
public abstract class Animation {
    public long startAt = Clock.now();
    public long duration;

    public long getEndTime() {
        return startAt + duration;
    }

    public abstract void finish();
}
