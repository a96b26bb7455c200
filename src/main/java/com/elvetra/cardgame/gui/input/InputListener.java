/*
 * Base of a screen panel: a card tap goes to every card-click handler in its list, and subclasses
 * decide what each message does.
 */
package com.elvetra.cardgame.gui.input;

import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.cardgame.gui.table.GameTable;
import com.elvetra.cardgame.messaging.message.Message;

import java.util.List;

/**
 * A panel of the game screen: it takes the taps on the table and the client's messages.
 */
public abstract class InputListener {
    protected final GameTable table;
    protected final List<InputLock> handlers;

    public InputListener(GameTable table, List<InputLock> handlers) {
        this.table = table;
        this.handlers = handlers;
    }

    public abstract void onMessage(Message message);

    public void onCardTapped(CardView card) {
        // Other locks in the list are skipped; each click handler applies its own lock and hand
        // check, so one tap can reach several handlers in list order.
        for (InputLock handler : handlers) {
            if (handler instanceof CardClickHandler) {
                ((CardClickHandler) handler).onTap(card);
            }
        }
    }
}
