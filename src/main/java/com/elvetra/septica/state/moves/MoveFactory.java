/*
 * Factory for this game's moves: createMove maps the DropCard and DoNotPlay type names to new move
 * objects and hands any other name to the base factory. The static block installs an instance of
 * this class as the shared factory when the class loads, and the two static helpers build moves
 * for a given seat.
 */
package com.elvetra.septica.state.moves;

import com.elvetra.cardgame.state.moves.BaseMoveFactory;
import com.elvetra.cardgame.protocol.messages.GameMessage;

public class MoveFactory extends BaseMoveFactory {

    MoveFactory() {
    }

    @Override
    protected GameMessage createMove(String name) {
        if ("DropCard".equals(name)) {
            return new DropCardMove();
        } else if ("DoNotPlay".equals(name)) {
            return new DoNotPlayMove();
        }
        return super.createMove(name);
    }
    static {
        MoveFactory.getInstance();
    }

    public static BaseMoveFactory getInstance() {
        // Returns any factory already stored; a new one is made only when the shared field is
        // null.
        if (instance == null) {
            instance = new MoveFactory();
        }
        return instance;
    }

    public static DoNotPlayMove createDoNotPlay(int player) {
        DoNotPlayMove move = new DoNotPlayMove();
        // Sets the inherited seat. The player field that Move serializes keeps its default of -1.
        move.seat = player;
        return move;
    }

    public static DropCardMove createDropCard(String card, int player) {
        DropCardMove move = new DropCardMove();
        move.seat = player;
        move.card = card;
        return move;
    }
}
