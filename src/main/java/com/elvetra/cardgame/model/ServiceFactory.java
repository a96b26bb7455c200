/*
 * Sets up the app's one service with the options and config and returns that same instance, so
 * every call reconfigures the one shared service.
 */
package com.elvetra.cardgame.model;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.services.DefaultService;

/**
 * Hands out the app's achievement and result service, set up with the given options.
 */
public class ServiceFactory {
    public static DefaultService create(CardApp app, String options, String config) {
        app.service.setup(options, config);
        return app.service;
    }
}
