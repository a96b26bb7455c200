/*
 * The game screen. onCreate registers it as CardApp's current activity, prepares the table slots,
 * and builds the input panels and one label per hand. It then registers screens, and only after
 * that joins the game and restores the controller. Card taps and messages from CardApp.postMessage
 * fan out to every panel in list order. Label text is refreshed in onPostResume and, through
 * refreshScreen, only while the screen is resumed.
 */
package com.elvetra.cardgame.gui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.R;
import com.elvetra.cardgame.gui.input.InputListener;
import com.elvetra.cardgame.gui.labels.LabelAdapter;
import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.cardgame.messaging.message.Message;

import java.util.List;

/**
 * The game screen: the table, the hand labels and the panels that take the player's input.
 */
public abstract class CardGuiActivity extends Activity {
    private List<InputListener> panels;
    private LabelAdapter handLabels;
    private ViewGroup labelHolder;
    private boolean resumed;

    protected abstract List<InputListener> createPanels();

    protected abstract LabelAdapter createHandLabels();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so postMessage and getActivity see this screen during the rest of setup.
        CardApp.setActivity(this);
        setContentView(R.layout.game_screen);
        CardApp app = CardApp.getInstance();
        app.table.initSlots();
        panels = createPanels();
        handLabels = createHandLabels();
        labelHolder = findViewById(R.id.hand_labels);
        // Child i of labelHolder is label i; refreshControls depends on that order.
        for (int i = 0; i < handLabels.getCount(); i++) {
            TextView label = new TextView(this);
            label.setTextColor(getColor(R.color.label_text));
            // Each label takes an equal share of the row.
            labelHolder.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        registerScreens();
        app.joinGame();
        CardApp.getController().restore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, since another activity may have become current in between.
        CardApp.setActivity(this);
    }

    /**
     * The controls are refreshed once the activity has bound them in onResume.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        resumed = true;
        refreshControls();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, refreshScreen does nothing; onPostResume catches up.
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if this screen is still current, so a newer screen that is already set is
        // kept.
        if (CardApp.getActivity() == this) {
            CardApp.setActivity(null);
        }
    }

    /**
     * Screens of this activity register here; the base has none.
     */
    protected void registerScreens() {
    }

    protected void refreshControls() {
        for (int i = 0; i < handLabels.getCount(); i++) {
            ((TextView) labelHolder.getChildAt(i)).setText(handLabels.getLabel(i));
        }
    }

    public void refreshScreen() {
        if (resumed) {
            refreshControls();
        }
    }

    protected boolean isInputBlocked() {
        // Never blocked here; subclasses can override this to stop taps.
        return false;
    }

    public View getAnimationLayer() {
        return findViewById(R.id.animation_layer);
    }

    /**
     * A tap on a card of the table goes to every panel unless input is blocked.
     */
    public void onCardTapped(CardView card) {
        if (!isInputBlocked()) {
            for (InputListener panel : panels) {
                panel.onCardTapped(card);
            }
        }
    }

    public void deliver(Message message) {
        for (InputListener panel : panels) {
            panel.onMessage(message);
        }
    }
}
