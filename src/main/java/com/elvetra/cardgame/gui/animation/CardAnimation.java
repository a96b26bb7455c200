/*
 * Carries a target sprite and an end matrix; finish copies the matrix into the sprite, then calls
 * the optional view helper and then the optional effect, in that order.
 */
package com.elvetra.cardgame.gui.animation;

import android.opengl.Matrix;

import com.elvetra.cardgame.gui.ViewHelper;
import com.elvetra.cardgame.gui.table.Sprite;

/**
 * Moves a card or a sprite to the place its matrix gives.
 */
public class CardAnimation extends Animation {
    public Sprite target;
    private final float[] matrix = new float[16];
    private AnimationEffect effect;
    private ViewHelper viewHelper;

    /**
     * Starts at identity, so a finish without setMatrix puts the target at the identity placement.
     */
    public CardAnimation() {
        Matrix.setIdentityM(matrix, 0);
    }

    /**
     * Copies all 16 values instead of keeping the caller's array, so later changes to source do
     * not move the card.
     */
    public void setMatrix(float[] source) {
        System.arraycopy(source, 0, matrix, 0, 16);
    }

    public float[] getMatrix() {
        return matrix;
    }

    public void setEffect(AnimationEffect effect) {
        this.effect = effect;
    }

    public void setViewHelper(ViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    @Override
    public void finish() {
        // target must be set before finish runs; the copy comes first so the helper and the effect
        // see the new placement.
        System.arraycopy(matrix, 0, target.matrix, 0, 16);
        if (viewHelper != null) {
            viewHelper.apply(target);
        }
        if (effect != null) {
            effect.onEnd(this);
        }
    }
}
