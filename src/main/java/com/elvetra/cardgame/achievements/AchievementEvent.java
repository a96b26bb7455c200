/*
 * Immutable record of one achievement: a name, a player number and a value, such as
 * ResultHandler's round_result.
 */
package com.elvetra.cardgame.achievements;

public class AchievementEvent {
    public final String name;
    public final int player;
    public final int value;

    public AchievementEvent(String name, int player, int value) {
        this.name = name;
        this.player = player;
        this.value = value;
    }
}
