/*
 * Handles a tap on the do-not-play button by sending a DoNotPlay move for the current table's
 * local seat. Nothing is checked here; DoNotPlayButton's visibility rules decide when the button
 * is shown.
 */
package com.elvetra.septica.gui;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.septica.SepticaApp;
import com.elvetra.septica.state.moves.MoveFactory;

class DoNotPlayClickListener
    implements View.OnClickListener
{

    final DoNotPlayButton controller;

    DoNotPlayClickListener(DoNotPlayButton donotplaybutton)
    {
        controller = donotplaybutton;
    }

    @Override
    public void onClick(View view)
    {
        SepticaApp.sendMove(MoveFactory.createDoNotPlay(CardApp.getTable().mySeat));
    }
}
