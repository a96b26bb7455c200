/*
 * Posted to the UI thread by GameAnimator.magicMove. Flashes the do-not-play button for 1500 ms
 * and sets the app's animating flag, then starts a LockTimer that clears the flag after the same
 * 1500 ms.
 */
package com.elvetra.septica.gui;

import com.elvetra.cardgame.common.Clock;
import com.elvetra.septica.SepticaApp;

class DelayedAnimationRunnable
    implements Runnable
{

    final GameAnimator animator;
    final GuiActivity activity;

    DelayedAnimationRunnable(GameAnimator gameanimator, GuiActivity guiactivity)
    {
        animator = gameanimator;
        activity = guiactivity;
    }

    @Override
    public void run()
    {
        animator.flashView(activity.getAnimationLayer(), activity.getDoNotPlayButton(), Clock.now(), 1500L);
        SepticaApp.getInstance().animating = true;
        (new LockTimer(this, 1500L, 1500L)).start();
    }
}
