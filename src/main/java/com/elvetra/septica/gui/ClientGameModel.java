/*
 * Client-side model of a Septica game. It parses colon-separated state and turn strings into the
 * play state, player count, current player and score board. Whether moves are allowed is derived
 * from the play state. The deck is filled from Rules at construction, and hands hold four cards.
 */
package com.elvetra.septica.gui;

import com.elvetra.cardgame.common.logging.Logger;
import com.elvetra.cardgame.gui.table.ClientModel;
import com.elvetra.cardgame.model.BaseScore;
import com.elvetra.septica.model.PlayState;
import com.elvetra.septica.model.Rules;
import com.elvetra.septica.model.ScoreModel;

import java.util.StringTokenizer;

public class ClientGameModel extends ClientModel
{
    public PlayState state;
    private ScoreModel board;

    @Override
    public BaseScore getScoreBoard()
    {
        return getBoard();
    }

    public ClientGameModel()
    {
        board = new ScoreModel();
        Rules.fillDeck(deck);
    }

    @Override
    public void parseState(String s)
    {
        // Expects STATE:playerCount:currentPlayer; e.g. "WAIT_FOR_MOVE:2:1" gives WAIT_FOR_MOVE,
        // two players and player 1. A bad token is logged, and fields parsed before it keep their
        // new values.
        StringTokenizer stringtokenizer = new StringTokenizer(s, ":");
        try
        {
            state = PlayState.valueOf(stringtokenizer.nextToken());
            playerCount = Integer.parseInt(stringtokenizer.nextToken());
            currentPlayer = Integer.parseInt(stringtokenizer.nextToken());
        }
        catch (Exception exception)
        {
            Logger.error("ClientModel", "Problem", exception);
        }
    }

    @Override
    public void parseTurn(String s)
    {
        // Unlike parseState this has no catch, so a malformed string throws to the caller; the
        // second token goes to the score board.
        StringTokenizer stringtokenizer = new StringTokenizer(s, ":");
        currentPlayer = Integer.parseInt(stringtokenizer.nextToken());
        board.parseCurrent(stringtokenizer.nextToken());
    }

    @Override
    public int parseSeat(String s)
    {
        // Only the first token is read, e.g. "1:..." gives seat 1.
        StringTokenizer stringtokenizer = new StringTokenizer(s, ":");
        return Integer.parseInt(stringtokenizer.nextToken());
    }

    @Override
    public int getHandCount(String s)
    {
        // The argument is ignored; the inherited handCount is returned as is.
        return handCount;
    }

    public ScoreModel getBoard()
    {
        return board;
    }

    @Override
    public int getHandSize()
    {
        // GameAnimator.animateDeal reserves one slot per card from this value.
        return 4;
    }

    @Override
    public void updateMoveAllowed()
    {
        moveAllowed = Rules.isInProgress(state);
    }
}
