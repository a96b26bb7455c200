/*
 * Adds recording of finished games per category and small helpers over the inherited value map;
 * each helper stores its number back as text.
 */
package com.elvetra.cardgame.model;

import com.elvetra.cardgame.gui.table.ClientModel;

import java.util.Map;

/**
 * Statistics a game records after each round, per category (subGame).
 */
public abstract class BaseStats extends Statistics {
    public abstract void recordLocalGame(int subGame, int player, ClientModel game);

    public abstract void recordOnlineGame(int rating, int player, ClientModel game);

    public abstract String getCategoryName(int subGame);

    public abstract Map<StatName, String> getStats(int subGame);

    /**
     * A missing or unreadable value counts from 0, so increment(name, 2) on an absent stat stores
     * 2.
     */
    protected void increment(StatName name, int amount) {
        set(name, String.valueOf(getValue(name) + amount));
    }

    protected void updateMax(StatName name, int value) {
        // An absent stat always takes the value, even a negative one; otherwise only a larger
        // value replaces it, e.g. stored 5 and value 3 keeps 5.
        if (!values.containsKey(name) || value > getValue(name)) {
            set(name, String.valueOf(value));
        }
    }

    protected void set(StatName name, String value) {
        values.put(name, value);
    }
}
