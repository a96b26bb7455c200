/*
 * Takes an empty handler list, so taps on the table do nothing here; the only message it acts on
 * is a notice, whose title and text go to the app's dialog manager.
 */
package com.elvetra.cardgame.gui.input;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.gui.table.GameTable;
import com.elvetra.cardgame.messaging.message.Message;
import com.elvetra.cardgame.messaging.message.NoticeMessage;

import java.util.Collections;

/**
 * The panel that shows the game's notices.
 */
public class StandardPanelListener extends InputListener {
    public StandardPanelListener(GameTable table) {
        super(table, Collections.emptyList());
    }

    @Override
    public void onMessage(Message message) {
        // Every other message type is ignored.
        if (message instanceof NoticeMessage) {
            NoticeMessage notice = (NoticeMessage) message;
            CardApp.getInstance().dialogManager.showNotice(notice.title, notice.text);
        }
    }
}
