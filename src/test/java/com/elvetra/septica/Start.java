/*
 * Runs the game activity under Robolectric from a plain main, so the single-player game can be
 * watched without a device. The test idles the main looper in 100 ms steps for the given seconds,
 * then prints seat, hands, table, deck, points and button states read from the game screen.
 */
package com.elvetra.septica;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetra.septica.gui.GuiActivity;
import com.elvetra.septica.gui.SepticaTable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as Android does, lets the single-player game run for a while (-Dseconds, 20 by
 * default) and prints what the game screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // The host's part, as on Android: a crash that ACRA hands on ends the process.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            error.printStackTrace();
            System.exit(1);
        });
        // Runs the one test through JUnit so RobolectricTestRunner sets up the Android
        // environment.
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit code 0 only when the test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws InterruptedException {
        GuiActivity activity = Robolectric.buildActivity(GuiActivity.class).setup().get();
        // -Dseconds times 10 steps of 100 ms: the default 20 gives 200 steps.
        for (long i = Long.getLong("seconds", 20) * 10; i > 0; i--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!SepticaApp.getInstance().localGame) {
                // An online game's server keeps the real time.
                Thread.sleep(100);
            }
        }
        SepticaTable table = SepticaApp.getGameScreen();
        ViewGroup labels = activity.findViewById(R.id.hand_labels);
        System.out.println("Septica, seat " + table.mySeat + ", turn of seat " + table.getState().currentPlayer);
        System.out.println("Own hand : " + table.getLocalHand().getCardIds());
        // The opponent is the other seat, 1 - mySeat: seat 0 shows seat 1 and back.
        System.out.println("Opponent : " + table.getHand(1 - table.mySeat).size() + " cards");
        System.out.println("Table    : " + table.getBoardSlot().getCardIds());
        System.out.println("Deck     : " + table.getDeckSlot().size() + " cards");
        System.out.println("Points   : " + ((TextView) labels.getChildAt(0)).getText() + " : "
                + ((TextView) labels.getChildAt(1)).getText());
        System.out.println("Buttons  : Do-Not-Play " + shown(activity.getDoNotPlayButton()) + ", Hint "
                + shown(activity.findViewById(R.id.hint_btn)));
    }

    private static String shown(View view) {
        // INVISIBLE and GONE both print as hidden.
        return view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
    }
}
