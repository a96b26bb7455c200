/*
 * Per-player session holding the GameEngine and ServerGame it is attached to. The base Session
 * reads them through getBaseEngine and getBaseGame and hands them in through the setters.
 * Construction also gives the player a random starting rating.
 */
package com.elvetra.septica.game;

import com.elvetra.cardgame.engine.BaseEngine;
import com.elvetra.cardgame.server.Game;
import com.elvetra.cardgame.server.PlayerInfo;
import com.elvetra.cardgame.server.Session;
import com.elvetra.septica.logic.GameEngine;

public class GameSession extends Session
{
    private GameEngine engine;
    private ServerGame game;

    @Override
    protected BaseEngine getBaseEngine()
    {
        return getEngine();
    }

    @Override
    protected Game getBaseGame()
    {
        return getGame();
    }

    public GameSession(PlayerInfo playerInfo)
    {
        this.player = playerInfo;
        // Random starting rating between 1400 and 1599
        playerInfo.rating = 1500 + (int)(Math.random() * 200.0) - 100;
    }

    protected GameEngine getEngine()
    {
        return engine;
    }

    protected ServerGame getGame()
    {
        return game;
    }

    @Override
    protected void setBaseEngine(BaseEngine engine)
    {
        // The cast means the base class must pass a GameEngine here, and a ServerGame to
        // setBaseGame; any other type throws ClassCastException. Until these setters run, both
        // getters return null.
        this.engine = (GameEngine)engine;
    }

    @Override
    protected void setBaseGame(Game baseGame)
    {
        game = (ServerGame)baseGame;
    }

}
