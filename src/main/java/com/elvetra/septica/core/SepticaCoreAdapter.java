/*
 * Extends CoreAdapter without changes; initialize only calls the superclass version.
 */
package com.elvetra.septica.core;

import com.elvetra.cardgame.core.CoreAdapter;

public class SepticaCoreAdapter extends CoreAdapter {

    @Override
    public void initialize() {
        super.initialize();
    }
}
