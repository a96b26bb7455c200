/*
 * Shows or hides the do-not-play image button and wires its click to DoNotPlayClickListener.
 * bindButton must run before updateVisibility, because the button field is set only there.
 */
package com.elvetra.septica.gui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvetra.septica.R;
import com.elvetra.septica.SepticaApp;
import com.elvetra.septica.logic.MoveStrategy;

public class DoNotPlayButton
{

    private ImageView button;
    private View.OnClickListener clickListener;

    public DoNotPlayButton()
    {
        clickListener = new DoNotPlayClickListener(this);
    }

    public void bindButton(Activity activity)
    {
        button = (ImageView)((ViewGroup)activity.findViewById(R.id.left_tools_holder)).findViewById(R.id.do_not_play_btn);
        button.setOnClickListener(clickListener);
    }

    public void updateVisibility()
    {
        // Hidden first, then shown in either of two cases: the animating flag is set, or moves are
        // allowed and it is the local seat's turn, the controller is idle and
        // MoveStrategy.isEvenCardCount accepts the table pile size.
        button.setVisibility(View.GONE);
        SepticaTable table = SepticaApp.getGameScreen();
        int seat = table.mySeat;
        ClientGameModel clientgamemodel = table.getState();
        if (SepticaApp.getInstance().animating || clientgamemodel.moveAllowed && seat == clientgamemodel.currentPlayer && !SepticaApp.getController().isBusy() && MoveStrategy.isEvenCardCount(table.getBoardSlot().size()))
        {
            button.setVisibility(View.VISIBLE);
        }
    }
}
