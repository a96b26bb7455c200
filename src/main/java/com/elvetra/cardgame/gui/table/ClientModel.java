/*
 * Holds the client's copy of the game: the deck, the seat count, whose turn it is, whether the
 * local player may move, and one player entry per hand. Subclasses parse the server's texts;
 * applyUpdate splits a full update on commas and hands its tokens to the phase, the table and the
 * score board in turn, and refresh asks the current activity to redraw its controls.
 */
package com.elvetra.cardgame.gui.table;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.gui.CardGuiActivity;
import com.elvetra.cardgame.model.BaseGameModel;
import com.elvetra.cardgame.model.BaseScore;
import com.elvetra.cardgame.model.Deck;
import com.elvetra.cardgame.server.PlayerInfo;

import java.util.StringTokenizer;

/**
 * The game as the client knows it, kept up to date from the server's messages.
 */
public abstract class ClientModel {
    public final Deck deck = new Deck();
    public int playerCount;
    public int currentPlayer = -1;
    public int handCount;
    public boolean moveAllowed;
    /**
     * Sized for the largest game and not for playerCount; every entry starts as an empty-named
     * player for its index, so none is null.
     */
    public final PlayerInfo[] players = new PlayerInfo[BaseGameModel.HAND_COUNT];

    protected ClientModel() {
        for (int i = 0; i < players.length; i++) {
            players[i] = new PlayerInfo("", i);
        }
    }

    public abstract void parseState(String state);

    public abstract void parseTurn(String turn);

    public abstract int parseSeat(String seat);

    public abstract int getHandCount(String hand);

    public abstract int getHandSize();

    public abstract void updateMoveAllowed();

    public abstract BaseScore getScoreBoard();

    /**
     * Applies the server's full state: the phase, then the table, then the scores.
     */
    public void applyUpdate(String update) {
        StringTokenizer tokens = new StringTokenizer(update, ",");
        // The reads follow the server's field order: the phase token, then the table takes its own
        // fields from the same tokenizer, then the score board takes the next token. moveAllowed
        // is recomputed right after the phase so it matches the new turn.
        parseState(tokens.nextToken());
        updateMoveAllowed();
        CardApp.getTable().restore(tokens);
        getScoreBoard().parseResult(tokens.nextToken());
    }

    /**
     * Brings the game screen's controls up to date.
     */
    public void refresh() {
        CardGuiActivity activity = CardApp.getActivity();
        // When no activity is showing, the refresh is skipped.
        if (activity != null) {
            activity.refreshScreen();
        }
    }
}
