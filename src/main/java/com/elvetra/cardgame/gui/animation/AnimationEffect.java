/*
 * Callback that receives the finished CardAnimation once it has ended.
 */
package com.elvetra.cardgame.gui.animation;

/**
 * Runs when an animation has ended.
 */
public interface AnimationEffect {
    void onEnd(CardAnimation animation);
}
