/*
 * Application object that wires the game together and carries its messages. onCreate starts crash
 * reporting and lets the subclass's configure fill config and the component fields. It then
 * overrides host and port from system properties and initializes the core and handlers. For a
 * local game it also starts ticking the in-app server on the main looper. Outgoing messages pass
 * through send, which stamps the game id and a rising request number, and then through sendText,
 * which hands the text to the in-app server or the socket connection. Replies from a remote server
 * are posted to the main thread before the dispatcher sees them, so all game handling runs on one
 * thread.
 */
package com.elvetra.cardgame;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.elvetra.cardgame.common.ServerConnection;
import com.elvetra.cardgame.controller.ControllerDispatcher;
import com.elvetra.cardgame.controller.GameController;
import com.elvetra.cardgame.core.CoreAdapter;
import com.elvetra.cardgame.dialogs.DialogManager;
import com.elvetra.cardgame.gui.CardGuiActivity;
import com.elvetra.cardgame.gui.TextProvider;
import com.elvetra.cardgame.gui.status.GameEvents;
import com.elvetra.cardgame.gui.table.GameTable;
import com.elvetra.cardgame.handler.HandlerRegistry;
import com.elvetra.cardgame.messaging.message.Message;
import com.elvetra.cardgame.model.BaseStats;
import com.elvetra.cardgame.protocol.control.ControlCommand;
import com.elvetra.cardgame.protocol.messages.GameMessage;
import com.elvetra.cardgame.protocol.messages.JoinMessage;
import com.elvetra.cardgame.protocol.messages.StartGameMessage;
import com.elvetra.cardgame.server.PlayerInfo;
import com.elvetra.cardgame.server.Server;
import com.elvetra.cardgame.services.DefaultService;

import org.acra.ACRA;

/**
 * A card game app. It plays on the server inside the app (localGame), or on the server at
 * config.host:config.port. Settings for a run come from system properties: cardgame.online,
 * cardgame.host, cardgame.port, cardgame.game (the game's id) and cardgame.formUri (where crash
 * reports go).
 */
public abstract class CardApp extends Application {
    /** The id the server inside the app knows the local client by. */
    public static final String CLIENT_ID = "local";
    /**
     * Milliseconds between ticks of the in-app server.
     */
    private static final long TICK = 100;

    /**
     * Set in onCreate; the static getters dereference it, so they need onCreate to have run.
     */
    public static CardApp instance;
    public static String prefsName = "cardgame";
    public static String serviceConfig = "";
    private static CardGuiActivity activity;

    public final Config config = new Config();
    public final Settings settings = new Settings();
    public Server gameServer;
    public GameTable table;
    public GameController moveHandler;
    public ControllerDispatcher dispatcher;
    public DialogManager dialogManager;
    public TextProvider textProvider;
    public CoreAdapter coreAdapter;
    public DefaultService service;
    @SuppressWarnings("rawtypes")
    public HandlerRegistry eventHandlers;
    public final GameEvents gameEvents = new GameEvents();
    public boolean animating;
    public boolean singlePlayer;
    public boolean localGame;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ServerConnection connection;
    private int requestCount;

    public static class Config {
        public String serverName;
        public Class<? extends BaseStats> statsClass;
        public String host;
        public int port;
        public String infoUrl;
    }

    public static class Settings {
        public String serviceOptions = "";
        /**
         * These are read once, when the app object is built. Boolean.getBoolean is true only for
         * the text "true" in any case. Integer.getInteger gives null when the property is missing
         * or not a number, which leaves the configured port in place.
         */
        final boolean online = Boolean.getBoolean("cardgame.online");
        final String host = System.getProperty("cardgame.host");
        final Integer port = Integer.getInteger("cardgame.port");
        final String gameId = System.getProperty("cardgame.game", "main");
        final String formUri = System.getProperty("cardgame.formUri");
    }

    /**
     * Reposts itself every TICK ms on the main looper, so the server's tick always runs on the
     * main thread, between game messages.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            gameServer.tick();
            handler.postDelayed(this, TICK);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ACRA.init(this);
        if (settings.formUri != null) {
            ACRA.getConfig().setFormUri(settings.formUri);
        }
        // configure runs before the overrides, so a cardgame.host or cardgame.port property beats
        // what the subclass set.
        configure();
        if (settings.host != null) {
            config.host = settings.host;
        }
        if (settings.port != null) {
            config.port = settings.port;
        }
        initialize();
        // coreAdapter and eventHandlers are dereferenced here, so configure or initialize must
        // have set them.
        coreAdapter.initialize();
        eventHandlers.init();
        if (localGame) {
            handler.postDelayed(ticker, TICK);
        }
    }

    protected abstract void configure();

    protected void initialize() {
        singlePlayer = !settings.online;
        localGame = !settings.online;
    }

    public static CardApp getInstance() {
        return instance;
    }

    public static GameController getController() {
        return instance.moveHandler;
    }

    public static CardGuiActivity getActivity() {
        return activity;
    }

    public static void setActivity(CardGuiActivity current) {
        activity = current;
    }

    public static GameTable getTable() {
        return instance.table;
    }

    public static void sendMove(GameMessage move) {
        instance.send(move);
    }

    /**
     * Hands the message to the game screen's panels after the delay.
     */
    public static void postMessage(final Message message, long delay) {
        // The activity is read when the task runs, not when it is posted; if no activity is on
        // screen then, the message is dropped.
        instance.handler.postDelayed(() -> {
            if (activity != null) {
                activity.deliver(message);
            }
        }, delay);
    }

    /**
     * Creates the game on the server if it has none, asks for a seat and says the player is ready.
     */
    public void joinGame() {
        // The connection is made once and only for a remote game; each line it reads is posted to
        // the main looper before the dispatcher handles it.
        if (!localGame && connection == null) {
            connection = new ServerConnection(config.host, config.port,
                    text -> handler.post(() -> dispatcher.onMessage(text)));
        }
        // Order matters: the create command comes first, then the seat request with body
        // "name:rating", then the start message. The create command goes through sendText, so it
        // gets no game id or request number.
        sendText(new ControlCommand(ControlCommand.CREATE, settings.gameId).serialize());
        PlayerInfo player = table.getLocalPlayer();
        JoinMessage join = new JoinMessage();
        join.body = player.name + ":" + player.rating;
        send(join);
        send(new StartGameMessage());
    }

    private void send(GameMessage move) {
        move.gameId = settings.gameId;
        // Pre-increment: the first message sent gets 1, the next 2, and so on for the app's
        // lifetime.
        move.requestId = ++requestCount;
        sendText(move.encode());
    }

    private void sendText(String text) {
        if (localGame) {
            // The in-app server receives the text as if it came from the client with id CLIENT_ID.
            gameServer.onMessage(text, CLIENT_ID);
        } else {
            connection.send(text);
        }
    }
}
