/*
 * Result handler whose only added behavior is init, which configures it with services built from
 * the app instance, its service options and the shared service config.
 */
package com.elvetra.septica.actions;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.achievements.ResultHandler;
import com.elvetra.cardgame.model.ServiceFactory;

public class ResultAction extends ResultHandler {
    @Override
    public void init() {
        configure(ServiceFactory.create(CardApp.getInstance(), CardApp.getInstance().settings.serviceOptions, CardApp.serviceConfig));
    }
}
