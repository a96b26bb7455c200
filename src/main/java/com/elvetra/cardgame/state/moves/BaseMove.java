/*
 * Forces each concrete move to write and read its own wire text, overriding MoveMessage's encode
 * and decode.
 */
package com.elvetra.cardgame.state.moves;

import com.elvetra.cardgame.protocol.messages.MoveMessage;

/**
 * A game's own move; it writes and reads its body itself.
 */
public abstract class BaseMove extends MoveMessage {
    @Override
    public abstract String encode();

    @Override
    public abstract void decode(String line);
}
