/*
 * State snapshot built around a protocol result code, adding the current player (-1 until set) and
 * the cards dealt to each of the two seats.
 */
package com.elvetra.septica.state;

import com.elvetra.cardgame.model.Card;
import com.elvetra.cardgame.protocol.ResultCode;
import com.elvetra.cardgame.state.BaseGameState;

import java.util.ArrayList;
import java.util.List;

public class GameState extends BaseGameState {

    public int currentPlayer = -1;
    public List<Card> dealtToSeat0 = new ArrayList();
    public List<Card> dealtToSeat1 = new ArrayList();

    public GameState(ResultCode result) {
        super(result);
    }
}
