/*
 * A mutable holder: Game keeps the instance it is given, so a change made after creation is seen
 * by that game.
 */
package com.elvetra.cardgame.server;

/**
 * Waits of a server game, in milliseconds.
 */
public class Timings {
    /** Extra wait of the robot after a hinted move. */
    public long autoMoveDelay = 1500;
    public long robotDelay = 1000;
    /** An online player who does not move in this time gets the automatic move. */
    public long moveTimeout = 30000;
    public long finishDelay = 1000;
    /** An idle online game starts after this time. */
    public long restartDelay = 20000;
    /** An online game whose players are all ready starts after this time. */
    public long waitingDelay = 2000;
    public long nextRoundDelay = 3000;
}
