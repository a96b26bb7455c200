/*
 * Builds groups of card animations that lay a slot's cards out in a row, centred on the slot's
 * matrix. The cards move either all at once or one every DEAL_STEP ms.
 */
package com.elvetra.cardgame.gui.animation;

import android.opengl.Matrix;

import com.elvetra.cardgame.common.Clock;
import com.elvetra.cardgame.gui.table.CardSlot;
import com.elvetra.cardgame.gui.table.GameTable;

/**
 * Animations that lay out the cards of a slot side by side.
 */
public class AnimationFactory {
    private static final float CARD_SPACING = 0.5f;
    private static final long DEAL_STEP = 100;

    public static AnimationGroup arrangeSlot(GameTable table, CardSlot slot, long duration) {
        return arrangeSlotAt(table, slot, duration, Clock.now());
    }

    public static AnimationGroup arrangeSlotAt(GameTable table, CardSlot slot, long duration, long start) {
        // The table is not used; with step 0, every card moves at the same time.
        return layOut(slot, duration, start, 0);
    }

    /**
     * Lays out the slot one card after the other, DEAL_STEP apart.
     */
    public static AnimationGroup dealCards(GameTable table, CardSlot slot, long duration, long start) {
        return layOut(slot, duration, start, DEAL_STEP);
    }

    private static AnimationGroup layOut(CardSlot slot, long duration, long start, long step) {
        AnimationGroup result = new AnimationGroup();
        int n = slot.size();
        for (int i = 0; i < n; i++) {
            CardAnimation animation = new CardAnimation();
            animation.startAt = start + i * step;
            animation.duration = duration;
            animation.target = slot.get(i);
            animation.setMatrix(slot.matrix);
            // Cards are centred on the slot: with three cards the offsets are -0.5, 0 and 0.5, and
            // each later card sits 0.001 further along z.
            Matrix.translateM(animation.getMatrix(), 0, (i - (n - 1) / 2.0f) * CARD_SPACING, 0, 0.001f * i);
            result.animations.add(animation);
        }
        // End of the last card; an empty slot gives start + duration. Five cards with step 100 and
        // duration 400 end at start + 800.
        result.endTime = start + Math.max(0, n - 1) * step + duration;
        return result;
    }
}
