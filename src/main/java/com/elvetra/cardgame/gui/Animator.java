/*
 * Animates server messages and keeps two times, delayTime and finishTime, that only move later;
 * their maximum is the busy time RoundController waits for. animateDeal applies the dealt state,
 * starts a staggered deal for every hand at once and raises both times to the last card's end.
 * Animations are started on the table scene's animator. Input blocking goes to the screen's panels
 * through CardApp.postMessage.
 */
package com.elvetra.cardgame.gui;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.Clock;
import com.elvetra.cardgame.gui.animation.AnimationFactory;
import com.elvetra.cardgame.gui.animation.AnimationGroup;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.table.GameTable;
import com.elvetra.cardgame.messaging.message.BlockInputMessage;
import com.elvetra.cardgame.protocol.messages.FinishMessage;
import com.elvetra.cardgame.protocol.messages.ResetMessage;
import com.elvetra.cardgame.protocol.messages.ScoreResetMessage;
import com.elvetra.cardgame.protocol.messages.UpdateMessage;

import java.util.List;

/**
 * Animates the server's messages on the table. The round controller goes on with the next message
 * once delayUntil and finishAt have passed.
 */
public abstract class Animator {
    private long delayTime;
    private long finishTime;

    public abstract GameTable getBaseTable();

    public abstract long animateReset(ResetMessage message);

    /**
     * Applies the dealt state and deals the hands from the deck; returns the time it ends.
     */
    public long animateDeal(UpdateMessage message) {
        GameTable table = getBaseTable();
        // The state is applied first, so each hand holds its cards when they are laid out.
        table.getTableState().applyUpdate(message.body);
        long start = Clock.now();
        long end = start;
        for (int i = 0; i < table.getTableState().playerCount; i++) {
            // All hands start together at start, and each card's animation lasts 400 ms. With five
            // cards, the last one starts 400 ms in and ends at start + 800.
            AnimationGroup dealt = AnimationFactory.dealCards(table, table.getHand(i), 400, start);
            addAnimationSet(dealt);
            end = Math.max(end, dealt.endTime);
        }
        delayUntil(end);
        finishAt(end);
        return end;
    }

    public void animateFinish(FinishMessage message) {
        // Sets the finish time to at least now; it never shortens an earlier one.
        finishAt(Clock.now());
    }

    public void animateResult(ScoreResetMessage message) {
        finishAt(Clock.now());
    }

    public void delayUntil(long time) {
        delayTime = Math.max(delayTime, time);
    }

    public void finishAt(long time) {
        finishTime = Math.max(finishTime, time);
    }

    /**
     * The time until which the animations of the last messages run.
     */
    public long getBusyUntil() {
        return Math.max(delayTime, finishTime);
    }

    public void blockUntil(long time) {
        // Sends the remaining duration in ms; a time already past gives zero or a negative value.
        CardApp.postMessage(new BlockInputMessage(time - Clock.now()), 0);
    }

    public void addAnimations(List<CardAnimation> animations) {
        for (CardAnimation animation : animations) {
            getBaseTable().scene.animator.start(animation);
        }
    }

    public void addAnimationSet(AnimationGroup group) {
        addAnimations(group.animations);
    }

    /**
     * Makes the view flash up over the animation layer for the given time.
     */
    public void flashView(View layer, View view, long start, long duration) {
        // Fades from 20% to full opacity; the layer is invalidated so it redraws with the
        // animation.
        AlphaAnimation flash = new AlphaAnimation(0.2f, 1f);
        flash.setDuration(duration);
        flash.setStartTime(start);
        view.startAnimation(flash);
        layer.invalidate();
    }
}
