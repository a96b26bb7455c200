/*
 * Base for a game's client side. dispatch hands every message to the round controller after
 * marking this controller as its owner, so the round controller can call back into handleMove and
 * getScreen. It also keeps one lazily made screen group per screen type.
 */
package com.elvetra.cardgame.controller;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.protocol.messages.GameMessage;
import com.elvetra.cardgame.protocol.messages.MoveMessage;
import com.elvetra.cardgame.screens.ScreenType;
import com.elvetra.cardgame.ui.screen.ScreenGroup;

import java.util.EnumMap;
import java.util.Map;

/**
 * The client's side of a game: moves go to handleMove, the rest to the round controller.
 */
public abstract class GameController {
    private final Map<ScreenType, ScreenGroup> screens = new EnumMap<>(ScreenType.class);

    public abstract RoundController getRoundController();

    /**
     * Takes up the game again when the game screen was made anew.
     */
    public abstract void restore();

    protected abstract void handleMove(MoveMessage move);

    void dispatch(GameMessage message) {
        RoundController round = getRoundController();
        // Set on each dispatch, before handling, because the round controller calls
        // owner.handleMove for moves.
        round.owner = this;
        round.handleMessage(message);
    }

    public void clearSelection() {
        CardApp.getTable().hintPile.highlighted = false;
    }

    public boolean isBusy() {
        return getRoundController().isBusy();
    }

    public ScreenGroup getScreen(ScreenType type) {
        // Made on first request; the same group is returned after that.
        return screens.computeIfAbsent(type, t -> new ScreenGroup());
    }
}
