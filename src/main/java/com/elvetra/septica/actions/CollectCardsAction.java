/*
 * Posts achievement events to the inherited tracker when a round's count of tens or aces reaches
 * four. init must run first so that configure has set up the services from the app settings. Each
 * event's name is picked by the app's singlePlayer flag and carries the seat and a 0.
 */
package com.elvetra.septica.actions;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.achievements.AchievementEvent;
import com.elvetra.cardgame.achievements.AchievementHandler;
import com.elvetra.cardgame.model.ServiceFactory;

public class CollectCardsAction extends AchievementHandler {

    @Override
    public void init() {
        configure(ServiceFactory.create(CardApp.getInstance(), CardApp.getInstance().settings.serviceOptions, CardApp.serviceConfig));
    }

    public void collectTens(int player) {
        // With singlePlayer true the single-player event name is posted, otherwise the
        // multi-player one.
        tracker.post(new AchievementEvent(CardApp.getInstance().singlePlayer?"collect_all_tens_single_player":"collect_all_tens_multi_player", player,0));
    }

    public void collectAces(int player) {
        tracker.post(new AchievementEvent(CardApp.getInstance().singlePlayer?"collect_all_aces_single_player":"collect_all_aces_multi_player", player,0));
    }

    /**
     * Taking all four 10s of a round earns the achievement for the local seat.
     */
    public void setTenCount(int count) {
        if (count == 4) {
            collectTens(CardApp.getTable().mySeat);
        }
    }

    public void setOneCount(int count) {
        if (count == 4) {
            collectAces(CardApp.getTable().mySeat);
        }
    }
}
