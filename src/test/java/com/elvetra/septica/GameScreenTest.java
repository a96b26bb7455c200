/*
 * Drives the single-player game screen under Robolectric through Play, tapping cards and buttons
 * as a player would and advancing the main looper's clock with idle so messages and animations
 * run. Each test then checks the client table against the game model on the local server, or
 * checks the toasts, views and main-looper queue the screen leaves. Moves are made only once Play
 * reports the player may move, so both sides have settled before they are read.
 */
package com.elvetra.septica;

import static com.elvetra.septica.Play.idle;
import static com.elvetra.septica.Play.server;
import static com.elvetra.septica.Play.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.cardgame.messaging.message.BlockInputMessage;
import com.elvetra.cardgame.model.Card;
import com.elvetra.septica.controller.MoveHandler;
import com.elvetra.septica.gui.SepticaTable;
import com.elvetra.septica.logic.MoveStrategy;
import com.elvetra.septica.model.PlayState;
import com.elvetra.septica.state.moves.DoNotPlayMove;
import com.elvetra.septica.state.moves.DropCardMove;
import com.elvetra.septica.state.moves.MoveFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void startShowsToolsLabelsAndStackedDeck() {
        Play play = new Play();
        ViewGroup tools = play.activity.findViewById(R.id.left_tools_holder);
        assertTrue(tools.findViewById(R.id.do_not_play_btn) != null);
        assertEquals("Hint", ((Button) tools.findViewById(R.id.hint_btn)).getText().toString());
        ViewGroup labels = play.activity.findViewById(R.id.hand_labels);
        assertEquals("0", ((TextView) labels.getChildAt(1)).getText().toString());
        SepticaTable table = table();
        // The slots must come in exactly this key order, so the check fails on a different order
        // as well as on a missing slot.
        assertEquals(Arrays.asList("BB", "DB", "T0", "T1", "P0", "P1"), new ArrayList<>(table.slots.keySet()));
        // All 32 cards are in the deck slot right after setup.
        assertEquals(32, table.getDeckSlot().size());
        idle(250);
        // After 250 ms of looper time the first two deck cards must have different transform
        // matrices, so they are laid out apart and not on one spot.
        assertFalse(Arrays.equals(table.getDeckSlot().get(0).matrix, table.getDeckSlot().get(1).matrix));
    }

    @Test
    public void roundPlaysThroughAgainstComputerAndNextIsDealt() {
        Play play = new Play();
        // The first wait must find the player to move, not a finished round, and the player sits
        // in seat 0.
        assertTrue(play.awaitTurn());
        assertEquals(0, table().mySeat);
        List<String> firstDeal = table().getLocalHand().getCardIds();
        // Plays every own turn until the round is finished, checking before each tap that the
        // screen still matches the server.
        while (play.awaitTurn()) {
            Play.assertSameTable();
            play.playTurn();
        }
        int[] points = server().getScores().lastScores;
        // The round points of both seats must add up to 8.
        assertEquals(8, points[0] + points[1]);
        // As this is the first round, seat 0's total is just its round points.
        assertEquals(points[0], server().getScores().totalScores[0]);
        // An always-true predicate stops at the player's first turn of the next round, after the
        // new deal.
        play.playUntil(size -> true);
        assertEquals(4, table().getLocalHand().size());
        // 32 cards less four for each of the two hands leaves 24 in the stock.
        assertEquals(24, server().stock.size());
        assertNotEquals(firstDeal, table().getLocalHand().getCardIds());
    }

    @Test
    public void tapPlaysOnlyOnOwnTurnAndWhileInputIsFree() {
        Play play = new Play();
        play.awaitTurn();
        CardView card = table().getLocalHand().get(0);
        // Blocks input for 5000 ms; the 10 ms idle lets the message be handled before the tap.
        SepticaApp.postMessage(new BlockInputMessage(5000), 0);
        idle(10);
        play.activity.onCardTapped(card);
        // The blocked tap is dropped, so the server hand still holds four cards.
        assertEquals(4, server().hands[0].pile.size());

        idle(5000);
        // Once the block has run out, play goes on to an empty table with cards left in the stock,
        // where any card may lead.
        play.playUntil(size -> size == 0 && server().stock.size() > 0);
        card = table().getLocalHand().get(0);
        play.activity.onCardTapped(card);
        // The tap reaches the server at once, before any idle.
        assertEquals(card.code, server().table.cards.get(0).code);
        // The board slot takes the card only after 700 ms of animation.
        idle(700);
        assertTrue(table().getBoardSlot().contains(card));
        // Now the computer is to move, so this tap only raises a toast and the server hand stays
        // at three cards.
        play.activity.onCardTapped(table().getLocalHand().get(0));
        idle(10);
        assertEquals("Wait: It is not your turn.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server().hands[0].pile.size());
    }

    @Test
    public void takenTrickQueuesEachAnimationOnce() {
        Play play = new Play();
        // Stops on the player's turn after the computer has led one card.
        play.playUntil(size -> size == 1);
        SepticaTable table = table();
        DropCardMove move = MoveFactory.createDropCard(table.getLocalHand().get(0).code, 0);
        // The move carries a card from the local hand but is credited to seat 1, and it is
        // animated directly on the view.
        move.player = 1;
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        // Baseline size, so only the messages posted by the call below are counted.
        int before = queue.internalGetSize();
        ((MoveHandler) SepticaApp.getController()).getRoundHandler().getView().animateDropCard(move);
        // The two table cards fan out, the three left in hand close up, the taker's pile is
        // stacked and both hands are laid out again.
        int animations = 2 + 3 + table.getSlot(1).size() + 3 + table.getHand(1).size();
        assertEquals(before + animations, queue.internalGetSize());
    }

    @Test
    public void illegalCardIsRefusedAndChangesNothing() {
        Play play = new Play();
        // Tries up to 100 turns; each stop is on the player's turn with an even, non-empty table,
        // where by the test's rule a card is illegal if its rank is neither the first table card's
        // nor 7.
        for (int turn = 0; turn < 100; turn++) {
            play.playUntil(size -> size > 0 && size % 2 == 0);
            Card first = server().table.cards.get(0);
            for (String code : table().getLocalHand().getCardIds()) {
                Card card = table().getState().deck.findCard(code);
                if (card.rank != first.rank && card.rank != 7) {
                    // The client must refuse the card, and tapping it must raise the rule toast
                    // and leave hand and table as the server has them.
                    assertFalse(table().canPlay(card));
                    play.activity.onCardTapped(table().getLocalHand().find(code));
                    idle(10);
                    assertEquals("MOVE_REJECTED: That move is against the rules.", ShadowToast.getTextOfLatestToast());
                    Play.assertSameTable();
                    return;
                }
            }
            // With no illegal card in hand the player plays and the search goes on.
            play.playTurn();
        }
        throw new AssertionError("no illegal card came up");
    }

    @Test
    public void passButtonShowsOnEvenTableAndPasses() {
        Play play = new Play();
        View button = play.activity.getDoNotPlayButton();
        play.playUntil(size -> size % 2 == 1);
        // The pass button is hidden on an odd table and shown on an even, non-empty one.
        assertEquals(View.GONE, button.getVisibility());
        play.playUntil(size -> size > 0 && size % 2 == 0);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The click clears the server table at once; the board slot empties only after 300 ms.
        assertEquals(0, server().table.size());
        idle(300);
        assertEquals(0, table().getBoardSlot().size());
    }

    @Test
    public void ownHandKeepsRankOrder() {
        Play play = new Play();
        for (int turn = 0; turn < 6 && play.awaitTurn(); turn++) {
            int last = Integer.MAX_VALUE;
            for (String code : table().getLocalHand().getCardIds()) {
                int rank = table().getState().deck.findCard(code).rank;
                // Sort key: 7 at 17, ace (1) at 16, ten at 15, others by rank; a hand 7, 1, 10, 9
                // gives 17, 16, 15, 9, which never rises.
                int order = rank == 7 ? 17 : rank == 1 ? 16 : rank == 10 ? 15 : rank;
                assertTrue(table().getLocalHand().getCardIds().toString(), order <= last);
                last = order;
            }
            play.playTurn();
        }
    }

    @Test
    public void recreatedScreenIsRebuiltFromServerState() {
        Play play = new Play();
        play.playUntil(size -> size % 2 == 1);
        play.playTurn();
        play.playUntil(size -> true);
        // A second activity is built as on recreation; after 500 ms its hand, board and slots 0
        // and 1 must match the server.
        Robolectric.buildActivity(com.elvetra.septica.gui.GuiActivity.class).setup();
        idle(500);
        Play.assertSameTable();
        assertEquals(server().players[0].size(), table().getSlot(0).size());
        assertEquals(server().players[1].size(), table().getSlot(1).size());
    }

    @Test
    public void hintPlaysForPlayerAndHoldsComputerBack() {
        Play play = new Play();
        play.playUntil(size -> size == 0 && server().stock.size() > 0);
        // The hint plays a card for the player at once, leaving one card on the server table.
        play.activity.findViewById(R.id.hint_btn).performClick();
        assertEquals(1, server().table.size());
        idle(100);
        assertTrue(table().hintPile.highlighted);
        CardView other = table().getLocalHand().get(0);
        // Tapping another card clears the highlight within 2000 ms but plays nothing, and the
        // table still holds only the hinted card.
        play.activity.onCardTapped(other);
        idle(2000);
        assertFalse(table().hintPile.highlighted);
        assertEquals(1, server().table.size());
        idle(1000);
        // A second later the cards on the table and in both seats' piles no longer total one, so
        // play has gone on.
        assertNotEquals(1, server().table.size() + server().players[0].size() + server().players[1].size());

        DoNotPlayMove pass = MoveFactory.createDoNotPlay(0);
        // A pass with magic 1, handed straight to the round handler, must start an animation that
        // has ended after 1600 ms.
        pass.magic = 1;
        ((com.elvetra.septica.controller.MoveHandler) SepticaApp.getController()).getRoundHandler().handlePass(pass);
        assertTrue(SepticaApp.getInstance().animating);
        idle(1600);
        assertFalse(SepticaApp.getInstance().animating);
    }
}
