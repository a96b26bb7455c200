/*
 * Tests GameServer in online mode by feeding it encoded messages and recording every reply through
 * a Channel, then runs the whole app against GameHost over loopback. Replies are kept as
 * recipient-and-text lines so checks can match who got what by prefix. Game time advances only in
 * 100 ms steps that idle the main looper and then tick the server, so the waits in a test add up
 * to the time by which a message must have appeared.
 */
package com.elvetra.septica;

import static com.elvetra.septica.Play.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elvetra.cardgame.common.Channel;
import com.elvetra.cardgame.model.StatName;
import com.elvetra.cardgame.model.StatsStorage;
import com.elvetra.cardgame.protocol.control.ControlCommand;
import com.elvetra.cardgame.protocol.messages.GameMessage;
import com.elvetra.cardgame.protocol.messages.JoinMessage;
import com.elvetra.cardgame.protocol.messages.StartGameMessage;
import com.elvetra.septica.actions.CollectCardsAction;
import com.elvetra.septica.game.GameServer;
import com.elvetra.septica.gui.SepticaTable;
import com.elvetra.septica.model.StatsRecorder;
import com.elvetra.septica.state.moves.MoveFactory;
import com.elvetra.stubs.GameHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server's online side, and the app playing on the stand-in game server over loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * Shared by all tests; started once before them and closed after.
     */
    private static GameHost host;
    private final List<String> sent = new ArrayList<>();
    /**
     * Each reply is recorded as the recipient, a space and the text.
     */
    private final Channel channel = (text, recipient) -> sent.add(recipient + " " + text);
    /**
     * A fresh server for every test, as JUnit makes a new instance per test method.
     */
    private final GameServer server = new GameServer(channel, false, Arrays.asList("North", "South"));

    @BeforeClass
    public static void startHost() throws IOException {
        // Port 0 lets the system pick a free port, published through cardgame.port so the app
        // connects to this host.
        host = new GameHost(0);
        System.setProperty("cardgame.online", "true");
        System.setProperty("cardgame.host", "127.0.0.1");
        System.setProperty("cardgame.port", String.valueOf(host.getPort()));
    }

    @AfterClass
    public static void stopHost() throws IOException {
        // Removes the properties so they do not outlast this class.
        System.clearProperty("cardgame.online");
        System.clearProperty("cardgame.host");
        System.clearProperty("cardgame.port");
        host.close();
    }

    private void send(GameMessage message, String sender) {
        message.gameId = "g";
        // Every message goes to game g with request id 7, which is why the unknown-game error ends
        // in 7.
        message.requestId = 7;
        server.onMessage(message.encode(), sender);
    }

    private void join(String client) {
        JoinMessage join = new JoinMessage();
        // The body is the client id followed by :1500.
        join.body = client + ":1500";
        send(join, client);
    }

    private boolean received(String start) {
        return sent.stream().anyMatch(line -> line.startsWith(start));
    }

    private void tickFor(long millis) {
        // Steps of 100 ms, rounded up: 1050 gives 11 steps, 1100 ms.
        for (long t = 0; t < millis; t += 100) {
            idle(100);
            server.tick();
        }
    }

    @Test
    public void unknownGameAndNonMembersAreRefused() {
        join("a");
        // Joining before the game exists gets this one error and nothing else.
        assertEquals(Arrays.asList("a ERR|GAME_DOES_NOT_EXISTS||7"), sent);
        // Creates game g by control command; the same join then gets Join and Update replies.
        server.onMessage(new ControlCommand(ControlCommand.CREATE, "g").serialize(), "a");
        join("a");
        assertTrue(received("a GM|Join|g|0|1|0,0:a:South"));
        assertTrue(received("a GM|Update|g|0|2|0,NOT_STARTED:2:0:,0,0,0,0,0,0,MODEL_RESULT"));
        // A client that never joined is refused any move.
        send(MoveFactory.createDropCard("C7", 1), "b");
        assertTrue(received("b ERR|ACCESS_DENIED||0"));
    }

    @Test
    public void gameStartsWhenAllAreReadyAndRobotPlaysEmptySeat() {
        server.onMessage(new ControlCommand(ControlCommand.CREATE, "g").serialize(), "a");
        join("a");
        send(new StartGameMessage(), "a");
        // After the start request nothing resets in the first second, but the reset has come by
        // 2500 ms in total.
        tickFor(1000);
        assertFalse(received("a GM|Reset"));
        tickFor(1500);
        assertTrue(received("a GM|Reset"));
        tickFor(600);
        // Then Deal by 3100 ms and a DropCard by 4200 ms, though a has made no move.
        assertTrue(received("a GM|Deal"));
        tickFor(1100);
        assertTrue(received("a GM|DropCard"));
        // Within the next 30 s one MOVE_REJECTED reaches a, and 29 s more bring no second one.
        tickFor(30000);
        assertTrue(received("a ERR|MOVE_REJECTED|That move is against the rules."));
        tickFor(29000);
        assertEquals(1, sent.stream().filter(line -> line.startsWith("a ERR|MOVE_REJECTED")).count());
    }

    @Test
    public void idleGameStartsAfterRestartDelay() {
        server.onMessage(new ControlCommand(ControlCommand.CREATE, "g").serialize(), "a");
        join("a");
        // Without a start request the reset still comes, between 19 s and 20.1 s after the join.
        tickFor(19000);
        assertFalse(received("a GM|Reset"));
        tickFor(1100);
        assertTrue(received("a GM|Reset"));
    }

    @Test
    public void appPlaysARoundOnTheServerAndRecordsOnlineStatistics() throws InterruptedException {
        // Built while the online properties are set, so the app plays on the host and not locally,
        // as the next check asserts.
        View pass = Robolectric.buildActivity(com.elvetra.septica.gui.GuiActivity.class).setup().get().getDoNotPlayButton();
        SepticaApp app = SepticaApp.getInstance();
        assertFalse(app.localGame);
        SepticaTable table = SepticaApp.getGameScreen();
        // Up to 3000 steps, about 300 s of looper time; each pumps the host and sleeps 2 ms of
        // real time so the socket threads can deliver lines.
        for (int i = 0; i < 3000; i++) {
            idle(100);
            host.pump();
            Thread.sleep(2);
            StatsRecorder stats = StatsStorage.load(app, StatsRecorder.class, SepticaApp.prefsName);
            // Statistics are reloaded every step; one finished multiplayer game ends the test.
            if (stats.getValue(StatName.TOTAL_GAMES_PLAYED_MULTIPLAYER) == 1) {
                assertEquals(String.valueOf(table.getLocalPlayer().rating), stats.getStats(2).get(StatName.RATING_MULTIPLAYER));
                ((CollectCardsAction) SepticaApp.getEventHandlers().getCurrent()).collectTens(0);
                // Collecting all tens for seat 0 must post the multiplayer tens achievement last.
                assertEquals("collect_all_tens_multi_player", app.service.posted.get(app.service.posted.size() - 1).name);
                return;
            }
            // Moves only on its own turn, with the controller idle and cards in hand.
            if (table.getState().currentPlayer == table.mySeat && !SepticaApp.getController().isBusy()
                    && table.getLocalHand().size() > 0) {
                String playable = null;
                for (String code : table.getLocalHand().getCardIds()) {
                    // Keeps the first playable card in hand order.
                    playable = playable == null && table.canPlay(table.getState().deck.findCard(code)) ? code : playable;
                }
                if (playable != null) {
                    app.getActivity().onCardTapped(table.getLocalHand().find(playable));
                } else {
                    pass.performClick();
                }
            }
        }
        throw new AssertionError("no online round was finished");
    }
}
