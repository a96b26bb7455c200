/*
 * Schedules each animation's finish on a main-thread handler at the animation's end time, so the
 * end state is applied on the main thread and not on the caller's.
 */
package com.elvetra.cardgame.gui.animation;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the renderer's stand-in: nothing is drawn; each animation's end state is applied on the
 * main looper when its time is up.
 */
public class AnimationQueue {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void add(Animation animation) {
        // add and start post the same way, and nothing of the animation runs before its end time.
        handler.postAtTime(animation::finish, animation.getEndTime());
    }

    public void start(Animation animation) {
        add(animation);
    }
}
