/*
 * Wraps the engine's result code for one move; Game reads result.accepted and result.message from
 * it.
 */
package com.elvetra.cardgame.state;

import com.elvetra.cardgame.protocol.ResultCode;

/**
 * What the engine answers to a move.
 */
public class BaseGameState {
    public final ResultCode result;

    public BaseGameState(ResultCode result) {
        this.result = result;
    }
}
