/*
 * Supplies the hand labels: label i is currentScores[i] from the client model's score board, and
 * getCount limits the labels to indexes 0 and 1.
 */
package com.elvetra.septica.gui;

import com.elvetra.cardgame.gui.labels.LabelAdapter;
import com.elvetra.septica.SepticaApp;

class HandLabelAdapter extends LabelAdapter
{

    final GuiActivity activity;

    HandLabelAdapter(GuiActivity guiactivity)
    {
        activity = guiactivity;
    }

    @Override
    public String getLabel(int i)
    {
        ClientGameModel clientgamemodel = SepticaApp.getGameScreen().getState();
        return String.valueOf(clientgamemodel.getBoard().currentScores[i]);
    }

    @Override
    public int getCount()
    {
        return 2;
    }
}
