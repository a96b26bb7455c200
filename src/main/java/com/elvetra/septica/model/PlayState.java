/*
 * Stages of a game; Rules.isInProgress treats the last three as in progress.
 */
package com.elvetra.septica.model;

public enum PlayState {

    NOT_STARTED,
    FINISHED,
    WAIT_FOR_MOVE,
    WAIT_FOR_FINISH,
    WAIT_DEALING;
}
