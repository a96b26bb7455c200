/*
 * Countdown started by DelayedAnimationRunnable; its only effect is clearing the app's animating
 * flag in onFinish, and onTick is left empty.
 */
package com.elvetra.septica.gui;

import android.os.CountDownTimer;

import com.elvetra.septica.SepticaApp;

class LockTimer extends CountDownTimer
{

    final DelayedAnimationRunnable runnable;

    LockTimer(DelayedAnimationRunnable delayedanimationrunnable, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        runnable = delayedanimationrunnable;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
    }

    @Override
    public void onFinish()
    {
        SepticaApp.getInstance().animating = false;
    }
}
