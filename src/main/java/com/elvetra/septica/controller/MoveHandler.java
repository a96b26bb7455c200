/*
 * Routes move messages for the local client to a RoundHandler, whose animator is wired to the
 * table view during construction. handleMove chooses the round action from the message's type
 * string. restore replays a pass animation for the local seat and refreshes the table state.
 */
package com.elvetra.septica.controller;

import com.elvetra.cardgame.controller.GameController;
import com.elvetra.cardgame.controller.RoundController;
import com.elvetra.cardgame.protocol.messages.MoveMessage;
import com.elvetra.septica.gui.SepticaTable;
import com.elvetra.septica.state.moves.DoNotPlayMove;
import com.elvetra.septica.state.moves.DropCardMove;
import com.elvetra.septica.state.moves.MoveFactory;

public class MoveHandler extends GameController {
    private RoundHandler roundHandler;

    public MoveHandler(final SepticaTable gameView) {
        roundHandler = new RoundHandler();
        roundHandler.getView().setGameView(gameView);
    }

    @Override
    public RoundController getRoundController() {
        return getRoundHandler();
    }

    public RoundHandler getRoundHandler() {
        return roundHandler;
    }

    @Override
    public void restore() {
        roundHandler.handleMessage(null);
        final SepticaTable gameView = roundHandler.getView().getGameView();
        final int mySeatIndex = gameView.mySeat;
        // A negative seat means no seat is assigned, so no pass is animated, but the state is
        // refreshed in either case.
        if (mySeatIndex >= 0) {
            final DoNotPlayMove emptyMove = MoveFactory.createDoNotPlay(mySeatIndex);
            roundHandler.getView().animateDoNotPlay(emptyMove);
        }
        gameView.getState().refresh();
    }

    @Override
    protected void handleMove(final MoveMessage moveDescriptor) {
        // Any other type is ignored. Each cast assumes that a message with that type string is the
        // matching move subclass.
        if ("DropCard".equals(moveDescriptor.type)) {
            roundHandler.handleDrop((DropCardMove) moveDescriptor);
        } else if ("DoNotPlay".equals(moveDescriptor.type)) {
            roundHandler.handlePass((DoNotPlayMove) moveDescriptor);
        }
    }
}
