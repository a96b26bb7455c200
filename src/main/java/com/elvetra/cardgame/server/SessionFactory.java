/*
 * Makes sessions for seated players and binds them to a game; Game.join calls both.
 */
package com.elvetra.cardgame.server;

public abstract class SessionFactory {
    public abstract Session newSession(PlayerInfo playerInfo);

    public abstract void bind(Session session, Game game);
}
