/*
 * Turns a clicked card into a drop-card move for the local seat. The move is sent through
 * SepticaApp only when the table state says it is that seat's turn. Otherwise a not-your-turn
 * notice is posted with zero delay and false is returned.
 */
package com.elvetra.septica.gui.input;

import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.cardgame.messaging.Notice;
import com.elvetra.cardgame.messaging.message.NoticeMessage;
import com.elvetra.septica.SepticaApp;
import com.elvetra.septica.gui.SepticaTable;
import com.elvetra.septica.state.moves.DropCardMove;
import com.elvetra.septica.state.moves.MoveFactory;

public class CardPlayer {
	
	public static boolean playCard(SepticaTable table, CardView cv) {
        // The move is built before the turn check, even when it is not sent.
        DropCardMove move = MoveFactory.createDropCard(cv.code, table.mySeat);
        boolean result;

        if (table.getState().currentPlayer == table.mySeat) {
            SepticaApp.sendMove(move);
            result = true;
        } else {
            SepticaApp.postMessage(NoticeMessage.create(Notice.NOT_YOUR_TURN.title, Notice.NOT_YOUR_TURN.text).build(), 0L);
            result = false;
        }
        
        return result;
    }
}
