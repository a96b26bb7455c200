/*
 * Gives a table object a 4x4 transform that starts as identity and a highlight flag.
 */
package com.elvetra.cardgame.gui.table;

import android.opengl.Matrix;

/**
 * Something placed on the table by its matrix.
 */
public class Sprite {
    public final float[] matrix = new float[16];
    public boolean highlighted;

    public Sprite() {
        Matrix.setIdentityM(matrix, 0);
    }
}
