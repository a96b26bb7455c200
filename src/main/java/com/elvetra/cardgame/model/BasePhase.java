/*
 * Holds the turn counters of a round; subclasses decide when the round is active.
 */
package com.elvetra.cardgame.model;

/**
 * Where a round stands: who plays, who started.
 */
public abstract class BasePhase {
    public int playerCount;
    public int currentPlayer;
    public int startingPlayer;

    public abstract boolean isActive();
}
