/*
 * Configures and boots the Septica client on top of CardApp. configure fills in the connection,
 * server name, info address and statistics class. initialize runs the base initialization, then
 * builds the game server object, table view, move controller and dispatcher, dialog manager, text
 * provider, core adapter and service, and registers the two round-end actions. The static getters
 * cast fields of the shared instance to their Septica types so that other classes can reach the
 * table, the adapter and the handlers.
 */
package com.elvetra.septica;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.controller.ControllerDispatcher;
import com.elvetra.cardgame.dialogs.DialogManager;
import com.elvetra.cardgame.handler.HandlerRegistry;
import com.elvetra.cardgame.model.StatName;
import com.elvetra.cardgame.model.Statistics;
import com.elvetra.cardgame.model.StatsStorage;
import com.elvetra.cardgame.server.ServerContext;
import com.elvetra.cardgame.services.DefaultService;
import com.elvetra.septica.actions.CollectCardsAction;
import com.elvetra.septica.actions.ResultAction;
import com.elvetra.septica.controller.MoveHandler;
import com.elvetra.septica.core.SepticaCoreAdapter;
import com.elvetra.septica.model.StatsRecorder;
import com.elvetra.septica.game.GameServer;
import com.elvetra.septica.gui.EmptyTextProvider;
import com.elvetra.septica.gui.SepticaTable;

import java.util.ArrayList;

import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

@ReportsCrashes(formKey = "", formUri = "http://game-server.example:82/acra-septica/_design/acra-storage/_update/report", httpMethod = HttpSender.Method.PUT, reportType = HttpSender.Type.JSON, formUriBasicAuthLogin = "YOUR_LOGIN", formUriBasicAuthPassword = "YOUR_PASSWORD")
public class SepticaApp extends CardApp {

    @Override
    protected void configure() {
        config.serverName = "tablanet";
        config.statsClass = StatsRecorder.class;

        config.host = "game-server.example";
        config.port = 6464;

        config.infoUrl = "http://info-server.example/septicainfo/";
    }

    @Override
    protected void initialize() {
        super.initialize();

        gameServer = new GameServer(new ServerContext(), true, new ArrayList<>());

        table = new SepticaTable();

        // getGameScreen() reads table from the shared instance, so the table must be assigned on
        // the line above before this call.
        moveHandler = new MoveHandler(getGameScreen());
        dispatcher = new ControllerDispatcher(moveHandler);
        dispatcher.register(moveHandler);

        dialogManager = new DialogManager();

        // The multiplayer rating stored in preferences under prefsName is copied onto the table's
        // local player, so the table must exist first.
        final Statistics s = StatsStorage.load(this, Statistics.class, prefsName);
        table.getLocalPlayer().rating = s.getValue(StatName.RATING_MULTIPLAYER);

        textProvider = new EmptyTextProvider();

        coreAdapter = new SepticaCoreAdapter();
        service = new DefaultService();

        //----------------------------------
        // Force loading of the game model class
        //----------------------------------
        try {
            // Class.forName runs the model class's static initialization now, and a missing class
            // is ignored.
            Class.forName("com.elvetra.septica.model.GameModel");
        } catch (final ClassNotFoundException e) {
        }

        //----------------------------------
        // Initialize event handlers
        //----------------------------------
        eventHandlers = new HandlerRegistry<>();
        // RoundHandler later casts the registry's current handler to CollectCardsAction when a
        // round ends.
        eventHandlers.add(new CollectCardsAction());
        eventHandlers.add(new ResultAction());
    }

    /**
     * Casts the shared instance field, and the cast throws ClassCastException if that instance is
     * not a SepticaApp.
     */
    public synchronized static SepticaApp getInstance() {
        return (SepticaApp) instance;
    }

    public static SepticaTable getGameScreen() {
        return (SepticaTable) getInstance().table;
    }

    public static SepticaCoreAdapter getCoreAdapter() {
        return (SepticaCoreAdapter) getInstance().coreAdapter;
    }

    public static HandlerRegistry<CollectCardsAction, ResultAction> getEventHandlers() {
        return getInstance().eventHandlers;

    }
}
