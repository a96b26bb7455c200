/*
 * Keeps games by id in creation order and routes work to them; subclasses decode incoming text in
 * onMessage and build the concrete game in createGame. A CREATE control command makes a game once
 * per id, links the game back to this server and stores it, and tick then ticks every stored game.
 * How StartGame is handled depends on offline: the game starts at once, or the sender is only
 * recorded as ready.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.common.Channel;
import com.elvetra.cardgame.protocol.control.ControlCommand;
import com.elvetra.cardgame.protocol.messages.GameMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts games; offline it serves the app's own single-player game.
 */
public abstract class Server {
    protected Channel comm;
    protected boolean offline;
    protected Timings timings;
    protected SessionFactory sessionFactory;
    private final Map<String, Game> games = new LinkedHashMap<>();
    private final List<String> playerNames = new ArrayList<>();

    public abstract void onMessage(String message, String sender);

    public abstract Game createGame(Channel channel, String gameId, boolean offline);

    /**
     * Names of the computer players, seat by seat; a seat without one gets "Computer".
     */
    public void setPlayerNames(List<String> names) {
        playerNames.clear();
        playerNames.addAll(names);
    }

    String robotName(int seat) {
        // Names apply by list position: with two names set, seats 0 and 1 get them and seat 2 gets
        // "Computer".
        return seat < playerNames.size() ? playerNames.get(seat) : "Computer";
    }

    public Game findGame(String gameId) {
        return games.get(gameId);
    }

    /**
     * Game messages that no game type handles itself: a StartGame starts an offline game at once
     * and marks an online player ready.
     */
    protected void handleGameMessage(Game game, GameMessage move, String sender) {
        if ("StartGame".equals(move.type)) {
            if (offline) {
                game.startGame();
            } else {
                game.readyPlayers.add(sender);
            }
        }
    }

    protected void handleControlCommand(ControlCommand command, String sender) {
        // A CREATE for an id that already exists is ignored, and the first game is kept.
        if (ControlCommand.CREATE.equals(command.name) && findGame(command.gameId) == null) {
            Game game = createGame(comm, command.gameId, offline);
            game.server = this;
            games.put(command.gameId, game);
        }
    }

    public synchronized void tick() {
        // Loops over a copy of the games, so changes to the map cannot disturb the loop; tick's
        // boolean result is not used here.
        for (Game game : new ArrayList<>(games.values())) {
            game.tick();
        }
    }
}
