/*
 * Keeps handlers in the order they are added; init runs each once, getCurrent picks the first one
 * that is not a result handler, and report sends a result to every result handler.
 */
package com.elvetra.cardgame.handler;

import com.elvetra.cardgame.achievements.AchievementHandler;
import com.elvetra.cardgame.achievements.ResultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's achievement handlers (A) and result handlers (R).
 */
public class HandlerRegistry<A extends AchievementHandler, R extends ResultHandler> {
    private final List<AchievementHandler> handlers = new ArrayList<>();

    public void add(AchievementHandler handler) {
        handlers.add(handler);
    }

    public void init() {
        for (AchievementHandler handler : handlers) {
            handler.init();
        }
    }

    /**
     * The achievement handler that posts the current game's achievements.
     */
    @SuppressWarnings("unchecked")
    public A getCurrent() {
        for (AchievementHandler handler : handlers) {
            if (!(handler instanceof ResultHandler)) {
                return (A) handler;
            }
        }
        // Null when no handler was added or every handler is a result handler.
        return null;
    }

    public void report(int player, int points) {
        for (AchievementHandler handler : handlers) {
            // Result handlers are told in the order they were added; getCurrent passes them over,
            // but init still runs them.
            if (handler instanceof ResultHandler) {
                ((ResultHandler) handler).report(player, points);
            }
        }
    }
}
