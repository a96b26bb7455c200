/*
 * Android activity for the Septica table. On each resume it binds the do-not-play button and
 * registers a GameEndStatus listener, which it unregisters on pause. It also builds the input
 * panels and adds the score screen. magicMove asks MoveStrategy for a move on the local seat's
 * behalf and sends it flagged as magic.
 */
package com.elvetra.septica.gui;

import android.view.View;
import android.widget.ImageView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.gui.CardGuiActivity;
import com.elvetra.cardgame.gui.input.InputLock;
import com.elvetra.cardgame.gui.input.InputListener;
import com.elvetra.cardgame.gui.input.StandardPanelListener;
import com.elvetra.cardgame.gui.labels.LabelAdapter;
import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.cardgame.protocol.messages.GameMessage;
import com.elvetra.cardgame.protocol.messages.PlayerMessage;
import com.elvetra.cardgame.screens.ScreenType;
import com.elvetra.cardgame.util.CardConverter;
import com.elvetra.septica.R;
import com.elvetra.septica.SepticaApp;
import com.elvetra.septica.gui.input.BlockInputListener;
import com.elvetra.septica.gui.input.CardClickListener;
import com.elvetra.septica.logic.MoveStrategy;
import com.elvetra.septica.score.ScoreView;

import java.util.ArrayList;
import java.util.List;

public class GuiActivity extends CardGuiActivity
{

    private DoNotPlayButton doNotPlayController;
    private GameEndStatus listener;
    private BlockInputListener handPanel;
    private ImageView doNotPlayButton;

    public GuiActivity()
    {
        doNotPlayController = new DoNotPlayButton();
    }

    @Override
    protected List<InputListener> createPanels()
    {
        List<InputListener> list = new ArrayList<>();
        list.add(new StandardPanelListener(SepticaApp.getGameScreen()));
        List<InputLock> handlers = new ArrayList<>();
        handlers.add(new CardClickListener(SepticaApp.getGameScreen()));
        // The card click handler is wrapped in BlockInputListener and kept in handPanel so
        // isInputBlocked can query it.
        handPanel = new BlockInputListener(SepticaApp.getGameScreen(), handlers);
        list.add(handPanel);
        return list;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A new listener is created on each resume, and onPause unregisters that same instance, so
        // registrations stay paired.
        listener = new GameEndStatus(this);
        // Runs after super.onResume so the button views can be found.
        doNotPlayController.bindButton(this);
        CardApp.getInstance().gameEvents.register(listener);
        doNotPlayButton = ((ImageView) findViewById(R.id.left_tools_holder).findViewById(R.id.do_not_play_btn));
    }

    @Override
    protected void registerScreens()
    {
        super.registerScreens();
        SepticaApp.getController().getScreen(ScreenType.SCORES).register("scores", new ScoreView());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        CardApp.getInstance().gameEvents.unregister(listener);
    }

    /**
     * The View parameter is unused. The move is chosen at level 1.0F from the local hand, the
     * table's index 0 card and the table size; a null choice sends nothing.
     */
    public void magicMove(View view)
    {
        SepticaApp.getController().clearSelection();
        SepticaTable table = SepticaApp.getGameScreen();
        CardView topCard = table.getBoardSlot().get(0);
        GameMessage message = MoveStrategy.chooseMove(table.mySeat, CardConverter.toCards(table.getState().deck, table.getLocalHand().getCardIds()), topCard == null ? null : CardConverter.toCard(table.getState().deck, topCard), table.getBoardSlot().size(), 1.0F);
        if (message != null)
        {
            ((PlayerMessage)message).magic = 1;
            SepticaApp.sendMove(message);
        }
    }

    @Override
    protected void refreshControls()
    {
        super.refreshControls();
        doNotPlayController.updateVisibility();
    }

    @Override
    protected boolean isInputBlocked()
    {
        // False until createPanels has created handPanel.
        return handPanel != null && handPanel.isBlocked();
    }

    public ImageView getDoNotPlayButton()
    {
        return doNotPlayButton;
    }

    @Override
    protected LabelAdapter createHandLabels()
    {
        return new HandLabelAdapter(this);
    }

}
