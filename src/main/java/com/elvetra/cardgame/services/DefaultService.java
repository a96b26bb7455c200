/*
 * Keeps posted achievement events in memory in posting order and logs each one at debug level;
 * setup only stores its two strings.
 */
package com.elvetra.cardgame.services;

import com.elvetra.cardgame.achievements.AchievementEvent;
import com.elvetra.cardgame.common.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the online achievement and result service: it records what was posted and sends
 * nothing anywhere.
 */
public class DefaultService {
    public final List<AchievementEvent> posted = new ArrayList<>();
    public String options;
    public String config;

    public void setup(String options, String config) {
        this.options = options;
        this.config = config;
    }

    public void post(AchievementEvent event) {
        // The log line is the event's name, player and value, separated by spaces.
        Logger.debug("DefaultService", event.name + " " + event.player + " " + event.value);
        // Nothing here removes events, so the list grows with every post.
        posted.add(event);
    }
}
