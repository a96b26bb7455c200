/*
 * Holds per-seat totals and last-round points and leaves their text, map and key forms to
 * subclasses; both arrays are sized for HAND_COUNT seats, not for the players in the game.
 */
package com.elvetra.cardgame.model;

import java.util.List;
import java.util.Map;

/**
 * Scores of a game: the totals and the points of the last round, one entry a seat.
 */
public abstract class BaseScore {
    public int[] totalScores = new int[BaseGameModel.HAND_COUNT];
    public int[] lastScores = new int[BaseGameModel.HAND_COUNT];

    public abstract String toResultString();

    /**
     * Reads what toResultString wrote and returns the rest of the line.
     */
    public abstract String parseResult(String line);

    public abstract Map<String, String> toMap();

    public abstract void fromMap(Map<String, String> map);

    public abstract List<String> getKeys();
}
