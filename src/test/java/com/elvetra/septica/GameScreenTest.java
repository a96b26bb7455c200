package com.elvetra.septica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.septica.game.ServerGame;
import com.elvetra.septica.gui.GuiActivity;
import com.elvetra.septica.gui.SepticaTable;
import com.elvetra.septica.model.GameModel;
import com.elvetra.septica.model.PlayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private GuiActivity activity;

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private GuiActivity start() {
        activity = Robolectric.buildActivity(GuiActivity.class).setup().get();
        return activity;
    }

    static ServerGame serverGame() {
        return (ServerGame) SepticaApp.getInstance().gameServer.findGame("main");
    }

    static GameModel server() {
        return serverGame().getEngine().getState();
    }

    private SepticaTable table() {
        return SepticaApp.getGameScreen();
    }

    /** Waits until the player may move, or until the round is over; true for the player's turn. */
    private boolean awaitTurn() {
        for (int i = 0; i < 600; i++) {
            idle(100);
            PlayState state = server().getPhase().playState;
            if (state == PlayState.FINISHED) {
                return false;
            }
            if (state == PlayState.WAIT_FOR_MOVE && server().getPhase().currentPlayer == 0
                    && !SepticaApp.getController().isBusy()) {
                return true;
            }
        }
        throw new AssertionError("the game does not go on");
    }

    /** Taps the first card the table allows, or passes when none is allowed. */
    private void playTurn() {
        SepticaTable table = table();
        for (String code : table.getLocalHand().getCardIds()) {
            if (table.canPlay(table.getState().deck.findCard(code))) {
                activity.onCardTapped(table.getLocalHand().find(code));
                return;
            }
        }
        activity.getDoNotPlayButton().performClick();
    }

    @Test
    public void roundPlaysThrough() {
        start();
        int turns = 0;
        while (awaitTurn()) {
            playTurn();
            turns++;
        }
        System.out.println("turns " + turns + " scores " + server().getScores().toResultString());
        idle(5000);
        System.out.println("hand " + table().getLocalHand().getCardIds() + " " + server().getPhase().playState);
    }
}
