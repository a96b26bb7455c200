/*
 * Base for achievement posters: configure stores the service in tracker, which subclasses post
 * through, and init is left to each subclass.
 */
package com.elvetra.cardgame.achievements;

import com.elvetra.cardgame.services.DefaultService;

/**
 * Posts a game's achievements to the service it is configured with.
 */
public abstract class AchievementHandler {
    protected DefaultService tracker;

    public abstract void init();

    protected void configure(DefaultService service) {
        tracker = service;
    }
}
