/*
 * Creates GameSession objects for players and binds a session to a game by calling attach on it.
 * bind casts to GameSession, so any other Session type throws ClassCastException.
 */
package com.elvetra.septica.game;

import com.elvetra.cardgame.server.Game;
import com.elvetra.cardgame.server.PlayerInfo;
import com.elvetra.cardgame.server.Session;
import com.elvetra.cardgame.server.SessionFactory;

public class GameSessionFactory extends SessionFactory
{

    @Override
    public Session newSession(PlayerInfo playerInfo)
    {
        return createSession(playerInfo);
    }

    @Override
    public void bind(Session session, Game game)
    {
        attachGame((GameSession)session, game);
    }

    public GameSession createSession(PlayerInfo playerInfo)
    {
        return new GameSession(playerInfo);
    }

    public void attachGame(GameSession session, Game game)
    {
        session.attach(game);
    }

}
