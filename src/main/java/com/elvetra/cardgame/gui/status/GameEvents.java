/*
 * Keeps the registered statuses and calls onRoundEnd on each, in registration order, when a round
 * ends.
 */
package com.elvetra.cardgame.gui.status;

import java.util.ArrayList;
import java.util.List;

/**
 * The game statuses told of each round's end.
 */
public class GameEvents {
    private final List<GameStatus> listeners = new ArrayList<>();

    public void register(GameStatus status) {
        listeners.add(status);
    }

    public void unregister(GameStatus status) {
        listeners.remove(status);
    }

    public void roundEnded() {
        // Walks a copy, so a status may unregister itself or register another from inside
        // onRoundEnd without breaking the loop.
        for (GameStatus status : new ArrayList<>(listeners)) {
            status.onRoundEnd();
        }
    }
}
