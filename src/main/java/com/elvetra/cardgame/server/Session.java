/*
 * Links a player to a game: attach stores the game and then that game's engine through the
 * subclass setters, so the engine must exist before attach is called.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.engine.BaseEngine;

/**
 * One player's attachment to a game and its engine.
 */
public abstract class Session {
    public PlayerInfo player;

    public void attach(Game game) {
        setBaseGame(game);
        setBaseEngine(game.getBaseEngine());
    }

    protected abstract BaseEngine getBaseEngine();

    protected abstract Game getBaseGame();

    protected abstract void setBaseEngine(BaseEngine engine);

    protected abstract void setBaseGame(Game game);
}
