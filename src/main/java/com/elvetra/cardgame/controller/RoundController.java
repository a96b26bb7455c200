/*
 * Serializes the handling of server messages against animation time. handleMessage queues a
 * message and calls proceed. proceed either schedules itself for the moment the busy time ends, or
 * polls and handles one message, refreshes the table state and loops. Busy time is the later of
 * completeAt, raised by completeMove, and the animator's own busy time, so a message that arrives
 * during a deal animation waits until it is over. Moves go to the owner controller; other messages
 * are routed by their type string.
 */
package com.elvetra.cardgame.controller;

import android.os.Handler;
import android.os.Looper;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.Clock;
import com.elvetra.cardgame.gui.Animator;
import com.elvetra.cardgame.gui.CardGuiActivity;
import com.elvetra.cardgame.gui.table.ClientModel;
import com.elvetra.cardgame.gui.table.GameTable;
import com.elvetra.cardgame.model.BaseScore;
import com.elvetra.cardgame.model.Statistics;
import com.elvetra.cardgame.protocol.messages.FinishMessage;
import com.elvetra.cardgame.protocol.messages.GameMessage;
import com.elvetra.cardgame.protocol.messages.JoinMessage;
import com.elvetra.cardgame.protocol.messages.MoveMessage;
import com.elvetra.cardgame.protocol.messages.ResetMessage;
import com.elvetra.cardgame.protocol.messages.RoundEndMessage;
import com.elvetra.cardgame.protocol.messages.ScoreResetMessage;
import com.elvetra.cardgame.protocol.messages.UpdateMessage;
import com.elvetra.cardgame.screens.ScreenType;

import java.util.LinkedList;

/**
 * Handles the server's messages one at a time, in order: the next one waits until the animation
 * of the last one is over.
 */
public abstract class RoundController {
    /**
     * Messages not yet handled, oldest first.
     */
    private final LinkedList<GameMessage> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending resume and at most one
     * is ever scheduled.
     */
    private final Runnable resume = this::proceed;
    private long completeAt;
    /**
     * Set by GameController.dispatch before each message; handle and onRoundEnd use it.
     */
    GameController owner;

    public abstract Animator getAnimator();

    protected abstract void onStateUpdate(String state);

    protected abstract Statistics saveStatistics();

    public abstract void onScoreReset(ScoreResetMessage message);

    /**
     * Queues the message and goes on; null only goes on.
     */
    public void handleMessage(GameMessage message) {
        if (message != null) {
            queue.add(message);
        }
        proceed();
    }

    /**
     * The message's animation ends at endTime.
     */
    public void completeMove(int messageId, long endTime) {
        // Only the end time is kept, and it only grows: with completeAt 1200 and endTime 900, it
        // stays 1200.
        completeAt = Math.max(completeAt, endTime);
    }

    public boolean isBusy() {
        return Clock.now() < busyUntil();
    }

    private long busyUntil() {
        return Math.max(completeAt, getAnimator().getBusyUntil());
    }

    /**
     * Handles the next message once nothing is animating, and refreshes the screen after it.
     */
    public void proceed() {
        // Cancel first, so repeated calls leave one scheduled resume, not several.
        handler.removeCallbacks(resume);
        // Example: busy until 1500 at time 1200 gives a wait of 300, so proceed runs again in 300
        // ms and handles nothing now.
        long wait = busyUntil() - Clock.now();
        if (wait > 0) {
            handler.postDelayed(resume, wait);
            return;
        }
        GameMessage next = queue.poll();
        if (next != null) {
            handle(next);
        }
        // Runs even when the queue was empty, so a plain proceed call still refreshes the table.
        getAnimator().getBaseTable().getTableState().refresh();
        if (next != null) {
            // Recurse to take the next message; if handling set a new busy time, this call
            // schedules a resume instead.
            proceed();
        }
    }

    private void handle(GameMessage message) {
        Animator animator = getAnimator();
        GameTable table = animator.getBaseTable();
        ClientModel model = table.getTableState();
        if (message instanceof MoveMessage) {
            // A move goes to the owner first, then its summary updates the turn and whether moves
            // are allowed; the switch below is skipped.
            owner.handleMove((MoveMessage) message);
            model.parseTurn(((MoveMessage) message).summary);
            model.updateMoveAllowed();
            return;
        }
        switch (message.type) {
            case "Join":
                String info = ((JoinMessage) message).body;
                // The seat is read from the whole body before the names.
                table.mySeat = model.parseSeat(info);
                // Limit -1 keeps empty trailing fields, so a name may be empty. Field 0 is
                // skipped; field i names player i-1, up to the number of players. With
                // "x:Ann:Bob", player 0 becomes Ann and player 1 Bob.
                String[] names = info.split(":", -1);
                for (int i = 1; i < names.length && i <= model.players.length; i++) {
                    model.players[i - 1].name = names[i];
                }
                break;
            case UpdateMessage.UPDATE:
                onStateUpdate(((UpdateMessage) message).body);
                break;
            case UpdateMessage.DEAL:
                completeMove(message.messageId, animator.animateDeal((UpdateMessage) message));
                break;
            case "Reset":
                completeMove(message.messageId, animator.animateReset((ResetMessage) message));
                break;
            case "Finish":
                animator.animateFinish((FinishMessage) message);
                break;
            case "RoundEnd":
                onRoundEnd((RoundEndMessage) message);
                break;
            case "ScoreReset":
                onScoreReset((ScoreResetMessage) message);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the round's scores, saves the statistics, reports the result, tells the game
     * statuses and shows the scores.
     */
    public void onRoundEnd(RoundEndMessage message) {
        GameTable table = getAnimator().getBaseTable();
        BaseScore scores = table.getTableState().getScoreBoard();
        scores.parseResult(message.body);
        saveStatistics();
        CardApp app = CardApp.getInstance();
        int seat = table.mySeat;
        // A negative seat reports 0 rather than indexing lastScores.
        app.eventHandlers.report(seat, seat >= 0 ? scores.lastScores[seat] : 0);
        app.gameEvents.roundEnded();
        CardGuiActivity activity = CardApp.getActivity();
        // The score screen is shown only when an activity is on screen and an owner is set.
        if (activity != null && owner != null) {
            owner.getScreen(ScreenType.SCORES).show(activity);
        }
    }
}
