/*
 * Group of card animations with endTime, the time its last animation ends, set by
 * AnimationFactory; it defaults to 0.
 */
package com.elvetra.cardgame.gui.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Animations that belong together, and the time the last of them ends.
 */
public class AnimationGroup {
    public final List<CardAnimation> animations = new ArrayList<>();
    public long endTime;
}
