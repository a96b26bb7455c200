/*
 * Collects screens by name in registration order and shows them all, in that order, on one
 * activity.
 */
package com.elvetra.cardgame.ui.screen;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The screens registered for one screen type, by name.
 */
public class ScreenGroup {
    private final Map<String, Screen> screens = new LinkedHashMap<>();

    public void register(String name, Screen screen) {
        // Registering a name again replaces its screen but keeps its original place in the order.
        screens.put(name, screen);
    }

    public void show(Activity activity) {
        for (Screen screen : screens.values()) {
            screen.show(activity);
        }
    }
}
