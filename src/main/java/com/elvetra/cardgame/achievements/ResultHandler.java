/*
 * Posts a round_result event, carrying the player and their points, through the configured
 * tracker.
 */
package com.elvetra.cardgame.achievements;

/**
 * Reports the result of each round to the service.
 */
public abstract class ResultHandler extends AchievementHandler {
    public void report(int player, int points) {
        tracker.post(new AchievementEvent("round_result", player, points));
    }
}
