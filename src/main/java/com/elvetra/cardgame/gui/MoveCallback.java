/*
 * Animation end effect that clears the hint pile's highlight on the table and logs the seat of the
 * player message it was made for; the animation passed in is not used.
 */
package com.elvetra.cardgame.gui;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.logging.Logger;
import com.elvetra.cardgame.gui.animation.AnimationEffect;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.protocol.messages.PlayerMessage;

/**
 * Ends the hint of a move: the hint pile is no longer highlighted.
 */
public class MoveCallback implements AnimationEffect {
    private final PlayerMessage message;

    public MoveCallback(PlayerMessage message) {
        this.message = message;
    }

    @Override
    public void onEnd(CardAnimation animation) {
        CardApp.getTable().hintPile.highlighted = false;
        Logger.debug("MoveCallback", "Hint shown for seat " + message.seat);
    }
}
