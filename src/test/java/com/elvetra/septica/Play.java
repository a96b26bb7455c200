/*
 * Wraps a new game activity and the local server's game main so tests can play as the player in
 * seat 0. The waiting methods advance the main looper in 100 ms steps and act only when myTurn
 * sees seat 0 to move with the controller idle; playTurn then taps a card or passes.
 * assertSameTable compares the screen with the server model.
 */
package com.elvetra.septica;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvetra.cardgame.model.Cards;
import com.elvetra.septica.game.ServerGame;
import com.elvetra.septica.gui.GuiActivity;
import com.elvetra.septica.gui.SepticaTable;
import com.elvetra.septica.model.GameModel;
import com.elvetra.septica.model.PlayState;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.TreeSet;

/**
 * Plays the single-player game from the game screen, as a player would.
 */
class Play {
    final GuiActivity activity = Robolectric.buildActivity(GuiActivity.class).setup().get();

    /**
     * Runs main-looper tasks due within millis of looper time, without real waiting.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static ServerGame serverGame() {
        return (ServerGame) SepticaApp.getInstance().gameServer.findGame("main");
    }

    static GameModel server() {
        return serverGame().getEngine().getState();
    }

    static SepticaTable table() {
        return SepticaApp.getGameScreen();
    }

    /** Whether the player may move now. */
    static boolean myTurn() {
        // Also requires an idle controller, so no tap is made while an earlier move is still
        // handled.
        return server().getPhase().playState == PlayState.WAIT_FOR_MOVE && server().getPhase().currentPlayer == 0
                && !SepticaApp.getController().isBusy();
    }

    /** Waits until the player may move (true), or until the round is over (false). */
    boolean awaitTurn() {
        // At most 1000 steps, 100 s of looper time, before failing.
        for (int i = 0; i < 1000; i++) {
            idle(100);
            if (server().getPhase().playState == PlayState.FINISHED) {
                return false;
            }
            if (myTurn()) {
                return true;
            }
        }
        throw new AssertionError("the game does not go on");
    }

    /** Taps the lowest card the table allows, or passes when it allows none. */
    void playTurn() {
        SepticaTable table = table();
        List<String> codes = table.getLocalHand().getCardIds();
        // Reversed so the lowest card is tried first, as ownHandKeepsRankOrder checks the hand
        // runs from highest to lowest.
        Collections.reverse(codes);
        for (String code : codes) {
            if (table.canPlay(table.getState().deck.findCard(code))) {
                activity.onCardTapped(table.getLocalHand().find(code));
                return;
            }
        }
        activity.getDoNotPlayButton().performClick();
    }

    /** Plays on, round after round, until the player may move on a table of a size that fits. */
    void playUntil(IntPredicate tableSize) {
        for (int i = 0; i < 5000; i++) {
            idle(100);
            if (myTurn()) {
                // The predicate gets the server table size and is tested only on own turns; a turn
                // it rejects is played.
                if (tableSize.test(server().table.size())) {
                    return;
                }
                playTurn();
            }
        }
        throw new AssertionError("no such table came up");
    }

    /** Plays the rest of the round. */
    void playRound() {
        while (awaitTurn()) {
            playTurn();
        }
    }

    /** The client shows the server's hand and table. */
    static void assertSameTable() {
        // Compared as sets, ignoring order; of the opponent only the card count is compared.
        assertEquals(new TreeSet<>(Cards.toCodes(server().hands[0].pile.cards)),
                new TreeSet<>(table().getLocalHand().getCardIds()));
        assertEquals(server().hands[1].pile.size(), table().getHand(1).size());
        assertEquals(new TreeSet<>(Cards.toCodes(server().table.cards)),
                new TreeSet<>(table().getBoardSlot().getCardIds()));
    }
}
