/*
 * Runs one Septica game on the server. dropCard and doNotPlay pass a player's move to the
 * GameEngine. An accepted move is stamped with the engine's state version and sent to every seat
 * together with that seat's newly dealt cards; a rejected one goes back through rejectMove. tick
 * is the game's clock: it deals after a pause, plays robot turns, forces a pass on a timed-out
 * human, finishes rounds and starts games or new rounds. All public entry points synchronize on
 * the game, and playRobotMove re-enters dropCard and doNotPlay on the same monitor.
 */
package com.elvetra.septica.game;

import com.elvetra.cardgame.common.Channel;
import com.elvetra.cardgame.engine.BaseEngine;
import com.elvetra.cardgame.model.Card;
import com.elvetra.cardgame.model.Cards;
import com.elvetra.cardgame.protocol.messages.GameMessage;
import com.elvetra.cardgame.server.Game;
import com.elvetra.cardgame.server.PlayerInfo;
import com.elvetra.cardgame.server.SessionFactory;
import com.elvetra.cardgame.server.Timings;
import com.elvetra.septica.logic.GameEngine;
import com.elvetra.septica.logic.MoveStrategy;
import com.elvetra.septica.model.GameModel;
import com.elvetra.septica.model.PlayState;
import com.elvetra.septica.model.Rules;
import com.elvetra.septica.state.GameState;
import com.elvetra.septica.state.moves.DoNotPlayMove;
import com.elvetra.septica.state.moves.DropCardMove;
import com.elvetra.septica.state.moves.Move;
import com.elvetra.septica.state.moves.MoveFactory;

import java.util.List;

public class ServerGame extends Game
{
    /**
     * Null until createEngine runs; every method here that plays reads it.
     */
    private GameEngine engine;

    @Override
    public BaseEngine getBaseEngine()
    {
        return getEngine();
    }

    public ServerGame(Channel channel, String gameId, Timings timings, SessionFactory factory, boolean offline)
    {
        super(channel, gameId, timings, factory, offline);
    }

    public GameEngine getEngine()
    {
        return engine;
    }

    @Override
    public void createEngine()
    {
        engine = new GameEngine();
    }

    public synchronized void dropCard(DropCardMove dropcardmove, String sender)
    {
        GameState gamestate = engine.playCard(dropcardmove);
        if (gamestate.result.accepted)
        {
            // magic scales autoMoveDelay: 0 adds no wait, and 1 adds one autoMoveDelay before the
            // next robot move in tick.
            extraDelay = dropcardmove.magic * timings.autoMoveDelay;
            // The version is read after the engine applied the move, so clients receive the state
            // version that includes it.
            dropcardmove.version = engine.getState().getVersion();
            registerMove(sender, dropcardmove.seat);
            broadcastMove(dropcardmove, gamestate);
        } else
        {
            rejectMove(dropcardmove, gamestate, sender);
        }
    }

    public synchronized void doNotPlay(DoNotPlayMove donotplaymove, String sender)
    {
        GameState gamestate = engine.passTurn(donotplaymove);
        if (gamestate.result.accepted)
        {
            extraDelay = donotplaymove.magic * timings.autoMoveDelay;
            donotplaymove.version = engine.getState().getVersion();
            registerMove(sender, donotplaymove.seat);
            broadcastMove(donotplaymove, gamestate);
        } else
        {
            rejectMove(donotplaymove, gamestate, sender);
        }
    }

    /**
     * Sends the move first as a broadcast, then once to each seated player with only that player's
     * dealt card codes. dealtCount is taken from seat 0's dealt list, and dealing becomes 1 when
     * it is non-zero.
     */
    private void broadcastMove(Move move, GameState gamestate)
    {
        prepareUpdate(move);
        move.player = gamestate.currentPlayer;
        move.dealtCount = gamestate.dealtToSeat0.size();
        broadcast(move.encode());
        move.dealing = move.dealtCount != 0 ? 1 : 0;
        for (PlayerInfo playerInfo : getPlayers())
        {
            // Cleared on every pass so one player's cards never carry into the next player's
            // message.
            move.cards.clear();
            if (move.dealing > 0)
            {
                // Each seat receives its own newly dealt cards
                if (playerInfo.seat == 0)
                {
                    move.cards.addAll(Cards.toCodes(gamestate.dealtToSeat0));
                } else
                {
                    move.cards.addAll(Cards.toCodes(gamestate.dealtToSeat1));
                }
            }
            // cardCount follows the list: 0 when nothing was dealt, or 4 when four codes were
            // added.
            move.cardCount = move.cards.size();
            channel.send(move.encode(), playerInfo.clientId);
        }
    }

    @Override
    public synchronized boolean tick()
    {
        // Only one branch runs per tick, chosen by the engine's play state; the 500 ms wait comes
        // before cards are dealt.
        if (isInState(PlayState.WAIT_DEALING) && elapsed(500L))
        {
            dealCards();
        } else
        if (isInState(PlayState.WAIT_FOR_MOVE))
        {
            int player = engine.getState().getPhase().currentPlayer;
            if (isRobotTurn() && elapsed(extraDelay + timings.robotDelay))
            {
                playRobotMove(player, robotLevel, "GAME");
            } else
            if (!offline && !isRobotTurn() && elapsed(timings.moveTimeout))
            {
                PlayerInfo playerInfo = seats.getPlayer(player);
                handleMove(MoveFactory.createDoNotPlay(player), playerInfo.clientId);
            }
        } else
        if (isInState(PlayState.WAIT_FOR_FINISH) && elapsed(timings.finishDelay))
        {
            finishRound();
        } else
        if (!started && !offline)
        {
            // Before an online game has started, it starts in either of two cases: after
            // restartDelay in NOT_STARTED or FINISHED, or after waitingDelay once every seated
            // player is ready, i.e. seat count minus ready count is 0.
            if ((isInState(PlayState.NOT_STARTED) || isInState(PlayState.FINISHED)) && elapsed(timings.restartDelay)
                    || seats.count() - readyPlayers.size() == 0 && elapsed(timings.waitingDelay))
            {
                startGame();
                // Returns true only here, and skips afterTick for this tick.
                return true;
            }
        } else
        if (started && (isInState(PlayState.NOT_STARTED) || isInState(PlayState.FINISHED)) && elapsed(timings.nextRoundDelay))
        {
            // When the scores end the game, a reset is handled first, and a new round always
            // follows.
            if (Rules.isGameOver(engine.getState().getScores()))
            {
                handleMove(MoveFactory.createResetGame(), "GAME");
            }
            handleMove(MoveFactory.createNewRound(), "GAME");
        }
        afterTick();
        return false;
    }

    private boolean isInState(PlayState playstate)
    {
        return engine.getState().getPhase().playState == playstate;
    }

    @Override
    public synchronized void playRobotMove(int seat, float level, String sender)
    {
        // Acts only while the game waits for a move. A null choice, or a type other than the two
        // handled, leaves the turn unplayed.
        if (isInState(PlayState.WAIT_FOR_MOVE))
        {
            GameModel gamemodel = engine.getState();
            List<Card> list = gamemodel.table.cards;
            // Index 0 is the first card on the table. An empty table passes null with a count of 0.
            GameMessage message = MoveStrategy.chooseMove(seat, gamemodel.hands[seat].pile.cards, list.size() <= 0 ? null : list.get(0), list.size(), level);
            if (message != null)
            {
                if ("DropCard".equals(message.type))
                {
                    dropCard((DropCardMove)message, sender);
                } else
                if ("DoNotPlay".equals(message.type))
                {
                    doNotPlay((DoNotPlayMove)message, sender);
                }
            }
        }
    }
}
