/*
 * Checks how points, game end and statistics show after single-player rounds played through Play.
 * It reads the server scores, score labels, dialogs, toasts, stored preferences and the
 * achievement events the app posts. In places it forces values, on the server scores or the
 * animator's counters, to reach outcomes a random deal would not give.
 */
package com.elvetra.septica;

import static com.elvetra.septica.Play.idle;
import static com.elvetra.septica.Play.server;
import static com.elvetra.septica.Play.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetra.cardgame.achievements.AchievementEvent;
import com.elvetra.cardgame.model.Card;
import com.elvetra.cardgame.model.StatName;
import com.elvetra.cardgame.model.StatsStorage;
import com.elvetra.septica.controller.MoveHandler;
import com.elvetra.septica.gui.GameAnimator;
import com.elvetra.septica.gui.GameEndStatus;
import com.elvetra.septica.model.PlayState;
import com.elvetra.septica.model.StatsRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    /**
     * Casts to TextView, so any other view fails.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void labelsShowCurrentPointsAndDialogShowsRound() {
        Play play = new Play();
        ViewGroup labels = play.activity.findViewById(R.id.hand_labels);
        while (play.awaitTurn()) {
            for (int i = 0; i < 2; i++) {
                // Before each own turn label i must show seat i's current points.
                assertEquals(String.valueOf(server().getScores().currentScores[i]), text(labels.getChildAt(i)));
            }
            play.playTurn();
        }
        idle(3000);
        // 3000 ms after the round the round dialog is open, showing both names and seat 1's round
        // points.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Player", text(dialog.findViewById(R.id.name_0)));
        assertEquals("Computer", text(dialog.findViewById(R.id.name_1)));
        assertEquals(String.valueOf(server().getScores().lastScores[1]), text(dialog.findViewById(R.id.score_1)));
    }

    @Test
    public void gameEndShowsOutcomeAndResetsScores() {
        Play play = new Play();
        play.awaitTurn();
        // Raising seat 0's total to 150 makes this round end the game, as the win and reset toasts
        // show.
        server().getScores().totalScores[0] = 150;
        play.playRound();
        idle(5000);
        assertTrue(ShadowToast.showedToast("Victory: You win!"));
        assertTrue(ShadowToast.showedToast("Scores: The scores were reset."));
        assertEquals(0, table().getState().getBoard().totalScores[0]);
        assertEquals(0, server().getScores().totalScores[0]);
        // Screen and server restart from 0, and the stored scores string holds only zeros.
        assertEquals("MODEL_RESULT;0;0;0;0;CURRENT_RESULT;0;0;", SepticaApp.getInstance()
                .getSharedPreferences(SepticaApp.prefsName, Context.MODE_PRIVATE).getString("scores", null));

        GameEndStatus status = new GameEndStatus(play.activity);
        table().mySeat = 1;
        // With seat 0 the winner, a table in seat 1 reads a loss and seat -1 the neutral ending.
        assertEquals("You lose.", status.getMessage());
        table().mySeat = -1;
        assertEquals("Game ended.", status.getMessage());
    }

    @Test
    public void roundIsRecordedAndStoredRatingSeedsNextStart() throws Exception {
        Play play = new Play();
        play.playRound();
        idle(3000);
        SepticaApp app = SepticaApp.getInstance();
        StatsRecorder stats = StatsStorage.load(app, StatsRecorder.class, SepticaApp.prefsName);
        assertEquals(1, stats.getValue(StatName.TOTAL_GAMES_PLAYED_SINGLE));
        assertEquals(server().getScores().lastScores[0], stats.getValue(StatName.TOTAL_POINTS_SINGLE));
        // One round counts one game and its points; category 0 is named singleplayer and holds
        // four statistics.
        assertEquals(4, stats.getStats(0).size());
        assertEquals("singleplayer", stats.getCategoryName(0));

        stats.values.put(StatName.RATING_MULTIPLAYER, "1620");
        StatsStorage.save(app, stats, SepticaApp.prefsName);
        SepticaApp again = new SepticaApp();
        // attachBaseContext is protected in ContextWrapper, so reflection gives the new app the
        // test app's base context before onCreate reads the stored rating.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(again, app.getBaseContext());
        again.onCreate();
        // The new app's local player starts from the stored 1620.
        assertEquals(1620, again.table.getLocalPlayer().rating);
    }

    @Test
    public void takenTensAndAcesAreCountedAndPostedAtRoundEnd() {
        Play play = new Play();
        GameAnimator view = ((MoveHandler) SepticaApp.getController()).getRoundHandler().getView();
        // Runs until the server waits for the finish and the controller is idle, failing after
        // 1000 steps.
        for (int i = 0; server().getPhase().playState != PlayState.WAIT_FOR_FINISH
                || SepticaApp.getController().isBusy(); i++) {
            assertTrue("the round does not end", i < 1000);
            if (Play.myTurn()) {
                int tens = 0;
                for (Card card : server().players[0].cards) {
                    tens += card.rank == 10 ? 1 : 0;
                }
                // On each own turn the animator's ten count must equal the tens in the server's
                // players[0].
                assertEquals(tens, view.tenCount);
                play.playTurn();
            }
            idle(100);
        }
        // The last trick is shown; the server's Finish and RoundEnd are yet to come.
        view.tenCount = 4;
        // Forced before the round ends: four tens and three aces.
        view.oneCount = 3;
        idle(3000);
        List<String> posted = new ArrayList<>();
        for (AchievementEvent event : SepticaApp.getInstance().service.posted) {
            posted.add(event.name + ":" + event.player + ":" + event.value);
        }
        // Only the tens event comes out, with value 0, then the round result with seat 0's points;
        // the three aces post nothing.
        assertEquals(Arrays.asList("collect_all_tens_single_player:0:0",
                "round_result:0:" + server().getScores().lastScores[0]), posted);
    }
}
