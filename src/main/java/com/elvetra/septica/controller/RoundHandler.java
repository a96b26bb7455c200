/*
 * Drives one client round on the table view. Each move is animated by the GameAnimator, and the
 * time the animation ends is passed to completeMove. Server state strings are applied to the
 * table's ClientGameModel before the round proceeds. At round end the animator's counters go to
 * the current collect action. Statistics are loaded, updated and saved back to preferences. A
 * score reset zeroes the board scores, stores them and posts a notice.
 */
package com.elvetra.septica.controller;

import com.elvetra.cardgame.controller.RoundController;
import com.elvetra.cardgame.gui.Animator;
import com.elvetra.cardgame.model.Statistics;
import com.elvetra.cardgame.model.StatsStorage;
import com.elvetra.cardgame.protocol.ResultCode;
import com.elvetra.cardgame.protocol.messages.RoundEndMessage;
import com.elvetra.cardgame.protocol.messages.ScoreResetMessage;
import com.elvetra.cardgame.messaging.message.NoticeMessage;
import com.elvetra.cardgame.util.Storage;
import com.elvetra.septica.SepticaApp;
import com.elvetra.septica.actions.CollectCardsAction;
import com.elvetra.septica.model.ScoreModel;
import com.elvetra.septica.model.StatsRecorder;
import com.elvetra.septica.gui.ClientGameModel;
import com.elvetra.septica.gui.GameAnimator;
import com.elvetra.septica.state.moves.DoNotPlayMove;
import com.elvetra.septica.state.moves.DropCardMove;

import java.util.Arrays;

public class RoundHandler extends RoundController {
    private GameAnimator view;

    /**
     * Initializes a new instance of the RoundHandler class.
     */
    public RoundHandler() {
        super();
        view = new GameAnimator();
    }

    @Override
    public Animator getAnimator() {
        return getView();
    }

    public GameAnimator getView() {
        return view;
    }

    /**
     * The animation end time is handed to completeMove together with the message id.
     */
    public void handlePass(final DoNotPlayMove moveDescriptor) {
        final long endTime = view.animateDoNotPlay(moveDescriptor);
        completeMove(moveDescriptor.messageId, endTime);
    }

    public void handleDrop(final DropCardMove moveDescriptor) {
        final long endTime = view.animateDropCard(moveDescriptor);
        completeMove(moveDescriptor.messageId, endTime);
    }

    @Override
    public void onRoundEnd(final RoundEndMessage message) {
        ((CollectCardsAction) (SepticaApp.getEventHandlers().getCurrent())).setOneCount(view.oneCount);
        ((CollectCardsAction) (SepticaApp.getEventHandlers().getCurrent())).setTenCount(view.tenCount);
        // The counters are handed to the collect action before they are reset, so the next round
        // starts from zero. Reversing the order would hand zeros to the action.
        view.resetCounters();
        super.onRoundEnd(message);
    }

    @Override
    protected void onStateUpdate(final String gameServerState) {
        final ClientGameModel model = view.getGameView().getState();
        // The update is applied before proceed() so that the round continues from the new state.
        model.applyUpdate(gameServerState);
        proceed();
    }

    @Override
    protected Statistics saveStatistics() {
        final ClientGameModel model = view.getGameView().getState();
        final int localSeat = view.getGameView().mySeat;
        // The record is loaded from preferences, updated by one branch below and saved back under
        // the same prefsName, so counts accumulate across games.
        final StatsRecorder record = StatsStorage.load(SepticaApp.getInstance(), StatsRecorder.class,
                SepticaApp.prefsName);
        // A local game records a whole game with 0 as the first value. Online play records a round
        // with the local player's rating.
        if (SepticaApp.getInstance().localGame) {
            record.recordLocalGame(0, localSeat, model);
        } else {
            record.recordOnlineGame(view.getGameView().getLocalPlayer().rating, localSeat, model);
        }
        StatsStorage.save(SepticaApp.getInstance(), record, SepticaApp.prefsName);

        return record;
    }

    @Override
    public void onScoreReset(final ScoreResetMessage result) {
        view.animateResult(result);
        final ScoreModel scores = view.getGameView().getState().getBoard();
        // All three score arrays of the shared board are zeroed in place before toResultString()
        // is stored, so the stored result reflects the reset.
        Arrays.fill(scores.currentScores, 0);
        Arrays.fill(scores.totalScores, 0);
        Arrays.fill(scores.lastScores, 0);
        Storage.save(scores.toResultString());
        // The notice is posted with a delay of 0.
        SepticaApp.postMessage(NoticeMessage.create(
                ResultCode.SCORE_RESETED.title, ResultCode.SCORE_RESETED.message).build(), 0L);
    }

}
