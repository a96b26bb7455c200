/*
 * Phase of a two-player game, tracked by playState; it counts as active whenever the state is
 * neither NOT_STARTED nor FINISHED.
 */
package com.elvetra.septica.model;

import com.elvetra.cardgame.model.BasePhase;

public class PhaseModel extends BasePhase {

    public PlayState playState = PlayState.NOT_STARTED;

    public PhaseModel() {
        this.playerCount = 2;
    }

    @Override
    public boolean isActive() {
        return Rules.isInProgress(this.playState);
    }

    /**
     * Writes the state name, player count and current player, each followed by the separator, e.g.
     * WAIT_FOR_MOVE:2:1: with ":".
     */
    public String encodeState(String separator) {
        StringBuilder str = new StringBuilder();
        str.append(this.playState.name()).append(separator);
        str.append(this.playerCount).append(separator);
        str.append(this.currentPlayer).append(separator);
        return str.toString();
    }
}
