/*
 * Holds one game's seats and watchers, runs its rounds through the engine and relays the results
 * to clients. The server creates it and sets its server field, then calls join, startGame,
 * dealCards, finishRound and handleMove. Each of these is synchronized on the game, so they never
 * interleave. The round steps ask the engine first and send messages only when it accepts. Every
 * message goes through send, which numbers it from one counter, so ids rise across the whole game
 * rather than per client. Subclasses supply the engine, the tick and the robot moves.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.common.Channel;
import com.elvetra.cardgame.common.Clock;
import com.elvetra.cardgame.engine.BaseEngine;
import com.elvetra.cardgame.model.BaseGameModel;
import com.elvetra.cardgame.protocol.ErrorCode;
import com.elvetra.cardgame.protocol.ErrorMessage;
import com.elvetra.cardgame.protocol.messages.FinishMessage;
import com.elvetra.cardgame.protocol.messages.GameMessage;
import com.elvetra.cardgame.protocol.messages.JoinMessage;
import com.elvetra.cardgame.protocol.messages.MoveMessage;
import com.elvetra.cardgame.protocol.messages.ResetMessage;
import com.elvetra.cardgame.protocol.messages.RoundEndMessage;
import com.elvetra.cardgame.protocol.messages.ScoreResetMessage;
import com.elvetra.cardgame.protocol.messages.StartGameMessage;
import com.elvetra.cardgame.protocol.messages.UpdateMessage;
import com.elvetra.cardgame.state.BaseGameState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One game on a server: its seats, its watchers and the timing of its rounds.
 */
public abstract class Game {
    protected final Channel channel;
    protected final String gameId;
    protected final Timings timings;
    protected final SessionFactory sessionFactory;
    protected final boolean offline;
    protected final Seats seats;
    /**
     * Client ids that Server.handleGameMessage marks ready when an online player sends StartGame;
     * since this is a set, a repeated StartGame counts once.
     */
    protected final Set<String> readyPlayers = new HashSet<>();
    /**
     * Clients that joined when every seat was taken, kept in join order; they get every message
     * members get.
     */
    private final List<String> watchers = new ArrayList<>();
    /**
     * Set once by startGame; later rounds start through a NewRound move, which does not look at
     * this flag.
     */
    protected boolean started;
    protected long extraDelay;
    protected float robotLevel = 0.8f;
    /**
     * Time of the last accepted round step or player move, and the point elapsed measures from; it
     * starts at construction, so a new game counts as just changed.
     */
    private long lastAction = Clock.now();
    /**
     * Incremented before use, so the first message id is 1.
     */
    private int messageCount;
    /**
     * Set by Server.handleControlCommand right after createGame and null until then; join and
     * handleMove use it, so they must not run before that.
     */
    Server server;

    public Game(Channel channel, String gameId, Timings timings, SessionFactory factory, boolean offline) {
        this.channel = channel;
        this.gameId = gameId;
        this.timings = timings;
        this.sessionFactory = factory;
        this.offline = offline;
        // createEngine must run first because the seat count below is read after it; seats is
        // still null during createEngine.
        createEngine();
        // The engine's model sets the number of seats.
        seats = new Seats(BaseGameModel.maxPlayers);
    }

    public abstract void createEngine();

    public abstract BaseEngine getBaseEngine();

    public abstract boolean tick();

    public abstract void playRobotMove(int seat, float level, String sender);

    /**
     * Whether the given time has passed since the game last changed.
     */
    protected boolean elapsed(long millis) {
        // The bound is inclusive: with lastAction at 10000 and the clock at 12500, elapsed(2500)
        // is true and elapsed(3000) is false.
        return Clock.now() - lastAction >= millis;
    }

    protected boolean isRobotTurn() {
        // A seat counts as the robot's when no player sits in it; the current seat comes from the
        // engine's phase model.
        return seats.getPlayer(getBaseEngine().getModel().getPhaseModel().currentPlayer) == null;
    }

    /**
     * Runs a move the server makes itself: a new round, a reset of a finished game, or a player's
     * move, which takes the way of a move the player sent and counts as the game's last action,
     * taken or refused.
     */
    public synchronized void handleMove(GameMessage move, String sender) {
        // The game id is stamped before anything else, so a move passed on to the server is
        // addressed to this game.
        move.gameId = gameId;
        if ("NewRound".equals(move.type)) {
            // NewRound and ResetGame never reach the server; a new round updates lastAction only
            // if the engine accepts the start.
            startRound();
        } else if ("ResetGame".equals(move.type)) {
            // Scores are cleared in the engine first, then every member hears ScoreReset; no state
            // update is sent with it.
            getBaseEngine().resetScores();
            sendAll(new ScoreResetMessage());
        } else {
            // The time is stamped before the server call, so the idle wait restarts even if the
            // server refuses the move or throws.
            lastAction = Clock.now();
            server.onMessage(move.encode(), sender);
        }
    }

    /**
     * Starts the game with its first round; a started game is left alone.
     */
    public synchronized void startGame() {
        if (!started) {
            started = true;
            startRound();
        }
    }

    private void startRound() {
        // A refused start sends nothing and leaves lastAction as it was; on acceptance every
        // member gets Reset.
        if (getBaseEngine().startGame(new StartGameMessage()).result.accepted) {
            lastAction = Clock.now();
            sendAll(new ResetMessage());
        }
    }

    public synchronized void dealCards() {
        if (getBaseEngine().deal().result.accepted) {
            lastAction = Clock.now();
            // Each member gets the dealt state as his own seat sees it, under type Deal.
            sendStates(UpdateMessage.DEAL);
        }
    }

    public synchronized void finishRound() {
        if (getBaseEngine().finishRound().result.accepted) {
            lastAction = Clock.now();
            // The round's end goes first: the client's Finish clears the counts that it reads.
            RoundEndMessage end = new RoundEndMessage();
            // Read after the engine has finished the round, so the string holds that round's
            // scores.
            end.body = getBaseEngine().getModel().getScoreModel().toResultString();
            sendAll(end);
            sendAll(new FinishMessage());
        }
    }

    /**
     * Runs after a tick that started no game.
     */
    protected void afterTick() {
    }

    /**
     * Seats a new client in a free seat, or lets him watch when none is free; a member joining
     * again keeps his seat. Every member is told the seats, and the joiner gets the state.
     */
    public synchronized void join(JoinMessage message, String sender) {
        // A client who is already a member skips seating, so a repeated Join only resends the seat
        // list and the state.
        if (!isMember(sender)) {
            PlayerInfo player = new PlayerInfo();
            // The body is a name, optionally followed by ':' and a rating: "p1:1200" gives the
            // name p1 and rating 1200, and "p1" gives rating 0; a non-numeric rating makes
            // parseInt throw before anyone is seated.
            String[] info = message.body.split(":", -1);
            player.name = info[0];
            player.rating = info.length > 1 ? Integer.parseInt(info[1]) : 0;
            player.clientId = sender;
            // take returns the seat, or -1 when every seat is full; only a seated player gets a
            // session bound to this game.
            if (seats.take(player) >= 0) {
                sessionFactory.bind(sessionFactory.newSession(player), this);
            } else {
                watchers.add(sender);
            }
        }
        // Built once for all replies: each seat adds ':' and its player's name, or the server's
        // robot name when the seat is empty.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < seats.size(); i++) {
            PlayerInfo player = seats.getPlayer(i);
            names.append(':').append(player != null ? player.name : server.robotName(i));
        }
        for (String member : members()) {
            JoinMessage reply = new JoinMessage();
            // Each reply starts with the receiver's own seat, -1 for a watcher. With two seats, p1
            // in seat 0 and no robot names set, p1 reads "0:p1:Computer".
            reply.body = seats.seatOf(member) + names.toString();
            send(reply, member);
        }
        // Only the joiner gets the full state; the other members learn only the seats.
        sendState(UpdateMessage.UPDATE, sender);
    }

    public boolean isMember(String clientId) {
        // Looks through the seats first, then through the watcher list.
        return seats.seatOf(clientId) >= 0 || watchers.contains(clientId);
    }

    protected void registerMove(String sender, int seat) {
        // Marks an accepted move: it restarts the idle wait and bumps the model's version.
        lastAction = Clock.now();
        getBaseEngine().getModel().version++;
    }

    protected void rejectMove(GameMessage move, BaseGameState state, String sender) {
        // The refusal goes only to the sender and carries the engine's message and the move's
        // request id; it is sent directly and gets no messageCount number.
        channel.send(new ErrorMessage(ErrorCode.MOVE_REJECTED, state.result.message, move.requestId).serialize(),
                sender);
    }

    /**
     * Stamps a move for sending, with the game's summary after it.
     */
    protected void prepareUpdate(MoveMessage move) {
        move.gameId = gameId;
        // Shares messageCount with send, so moves and other messages draw ids from one sequence.
        move.messageId = ++messageCount;
        move.summary = getBaseEngine().getModel().serializeSummary();
    }

    /**
     * Sends the text to the watchers, the members without a seat.
     */
    protected void broadcast(String text) {
        for (String watcher : watchers) {
            // The text goes out as given, with no game id or message number added.
            channel.send(text, watcher);
        }
    }

    /**
     * The seated players.
     */
    protected List<PlayerInfo> getPlayers() {
        // Empty seats are skipped, so the list is in seat order and may be shorter than the seat
        // count.
        List<PlayerInfo> players = new ArrayList<>();
        for (int i = 0; i < seats.size(); i++) {
            if (seats.getPlayer(i) != null) {
                players.add(seats.getPlayer(i));
            }
        }
        return players;
    }

    private List<String> members() {
        // Seated players come first in seat order, then watchers in join order; a new list is
        // built on each call.
        List<String> members = new ArrayList<>();
        for (PlayerInfo player : getPlayers()) {
            members.add(player.clientId);
        }
        members.addAll(watchers);
        return members;
    }

    private void send(GameMessage message, String recipient) {
        // The same message object is restamped for each recipient, so a sendAll to two members
        // uses two consecutive ids.
        message.gameId = gameId;
        message.messageId = ++messageCount;
        channel.send(message.encode(), recipient);
    }

    private void sendAll(GameMessage message) {
        for (String member : members()) {
            send(message, member);
        }
    }

    private void sendStates(String type) {
        for (String member : members()) {
            sendState(type, member);
        }
    }

    /**
     * Sends the member the state as his seat sees it.
     */
    private void sendState(String type, String member) {
        UpdateMessage update = new UpdateMessage(type);
        // A watcher has no seat, so serializeFor gets -1 for him.
        update.body = getBaseEngine().getModel().serializeFor(seats.seatOf(member));
        send(update, member);
    }
}
