/*
 * Receives raw text messages for the Septica server and routes them. Game messages are
 * deserialized through MoveFactory, matched to a ServerGame by game id, and passed to join,
 * dropCard, doNotPlay or the base handler. Control commands are parsed and go to
 * handleControlCommand. createGame builds every ServerGame with this server's one Timings and
 * GameSessionFactory, so all games created here share them.
 */
package com.elvetra.septica.game;

import com.elvetra.cardgame.common.Channel;
import com.elvetra.cardgame.common.logging.Logger;
import com.elvetra.cardgame.protocol.ErrorCode;
import com.elvetra.cardgame.protocol.ErrorMessage;
import com.elvetra.cardgame.protocol.control.ControlCommand;
import com.elvetra.cardgame.protocol.control.ControlCommandParser;
import com.elvetra.cardgame.protocol.messages.GameMessage;
import com.elvetra.cardgame.protocol.messages.JoinMessage;
import com.elvetra.cardgame.server.Game;
import com.elvetra.cardgame.server.Server;
import com.elvetra.cardgame.server.Timings;
import com.elvetra.septica.state.moves.DoNotPlayMove;
import com.elvetra.septica.state.moves.DropCardMove;
import com.elvetra.septica.state.moves.MoveFactory;

import java.util.List;

public class GameServer extends Server
{
    /**
     * names go to setPlayerNames.
     */
    public GameServer(Channel channel, boolean offline, List<String> names)
    {
        // These four fields belong to Server; timings and sessionFactory must be set before any
        // createGame call passes them on.
        comm = channel;
        this.offline = offline;
        timings = new Timings();
        sessionFactory = new GameSessionFactory();
        setPlayerNames(names);
    }

    @Override
    public void onMessage(String message, String sender)
    {
        Logger.debug("ServerGames", "CommReceived Server:" + message + " from " + sender);
        if (GameMessage.isGameMessage(message))
        {
            GameMessage move = MoveFactory.getInstance().deserialize(message);
            ServerGame servergame = (ServerGame)findGame(move.gameId);
            // Checks run in a fixed order. An unknown game id gets GAME_DOES_NOT_EXISTS with the
            // request id echoed back. Join is allowed before membership. Any other type from a
            // non-member is refused with ACCESS_DENIED before it reaches the game.
            if (servergame == null)
            {
                comm.send((new ErrorMessage(ErrorCode.GAME_DOES_NOT_EXISTS, "", move.requestId)).serialize(), sender);
            } else
            if ("Join".equals(move.type))
            {
                servergame.join((JoinMessage)move, sender);
            } else
            if (!servergame.isMember(sender))
            {
                comm.send((new ErrorMessage(ErrorCode.ACCESS_DENIED)).serialize(), sender);
            } else
            if ("DropCard".equals(move.type))
            {
                servergame.dropCard((DropCardMove)move, sender);
            } else
            if ("DoNotPlay".equals(move.type))
            {
                servergame.doNotPlay((DoNotPlayMove)move, sender);
            } else
            {
                // Types other than Join, DropCard and DoNotPlay fall through to the base Server
                // handling.
                handleGameMessage(servergame, move, sender);
            }
        } else
        if (ControlCommand.isControlCommand(message))
        {
            handleControlCommand(ControlCommandParser.parse(message), sender);
        }
    }

    @Override
    public Game createGame(Channel channel, String gameId, boolean offline)
    {
        return new ServerGame(channel, gameId, timings, sessionFactory, offline);
    }
}
