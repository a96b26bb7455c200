/*
 * Forwards each clicked card view to CardPlayer.playCard; the cast fails unless the handler was
 * built with a SepticaTable.
 */
package com.elvetra.septica.gui.input;

import com.elvetra.cardgame.gui.input.CardClickHandler;
import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.cardgame.gui.table.GameTable;
import com.elvetra.septica.gui.SepticaTable;

public class CardClickListener extends CardClickHandler {
    
    public CardClickListener(GameTable table) {
        super(table);
    }

    @Override
    public void onCardClicked(CardView cv) {
        CardPlayer.playCard((SepticaTable) this.table, cv);
    }
}
