/*
 * Runs the authoritative two-seat Septica game on a single GameModel. startGame shuffles the deck
 * into the stock and enters WAIT_DEALING. deal gives each seat four cards and opens WAIT_FOR_MOVE.
 * playCard and passTurn validate and apply moves, and finishGame returns won cards to the stock
 * and marks the game FINISHED. Moves succeed only in WAIT_FOR_MOVE and for the current player.
 * When a pile is won, awardPile gives it to the winner, tops up both hands from the stock and
 * recomputes current scores, and updateTurn then picks the next player and phase. MoveStrategy
 * supplies the matching and turn rules.
 */
package com.elvetra.septica.logic;

import com.elvetra.cardgame.engine.BaseEngine;
import com.elvetra.cardgame.model.Card;
import com.elvetra.cardgame.model.BaseGameModel;
import com.elvetra.cardgame.model.CardPile;
import com.elvetra.cardgame.model.Hand;
import com.elvetra.cardgame.protocol.Response;
import com.elvetra.cardgame.protocol.ResultCode;
import com.elvetra.cardgame.protocol.messages.StartGameMessage;
import com.elvetra.septica.model.PlayState;
import com.elvetra.septica.model.Rules;
import com.elvetra.septica.model.ScoreModel;
import com.elvetra.septica.model.GameModel;
import com.elvetra.septica.state.GameState;
import com.elvetra.septica.state.moves.DoNotPlayMove;
import com.elvetra.septica.state.moves.DropCardMove;

import java.util.Collections;

public class GameEngine extends BaseEngine {

    /**
     * The single model that startGame, deal, the moves and finishGame mutate in place: hands,
     * won-card piles, table, stock, deck, phase and scores.
     */
    private GameModel state;

    public GameEngine() {
        state = new GameModel();
        // HAND_COUNT hands are created, but only seats 0 and 1 get a players pile, which collects
        // the cards each seat wins.
        for (int i = 0; i < GameModel.HAND_COUNT; i++) {
            state.hands[i] = new Hand(true);
        }
        state.players[0] = new CardPile();
        state.players[1] = new CardPile();

    }

    @Override
    public BaseGameModel getModel() {
        return getState();
    }

    public GameModel getState() {
        return state;
    }

    @Override
    public Response startGame(final StartGameMessage args) {
        Response result;

        if (state.getPhase().isActive()) {
            result = new Response(ResultCode.GAME_ALREADY_STARTED);
        } else {
            Rules.resetGame(state);

            // The stock is first filled from the deck, then shuffled.
            state.stock.cards.addAll(state.deck.cards);

            Collections.shuffle(state.stock.cards);

            //----------------------------------
            // Assign current and starting player
            //----------------------------------
            state.getPhase().currentPlayer = MoveStrategy.nextPlayerOf(state);
            // The second call sees the currentPlayer just assigned. If currentPlayer held 0, it
            // becomes 1 and startingPlayer becomes 0.
            state.getPhase().startingPlayer = MoveStrategy.nextPlayerOf(state);

            // Only the current scores are cleared; last and total scores carry over from earlier
            // games.
            for (int i = 0; i < 2; i++) {
                state.getScores().currentScores[i] = 0;
            }

            state.getPhase().playState = PlayState.WAIT_DEALING;
            result = new Response(ResultCode.GAME_STARTED);
        }
        return result;
    }

    @Override
    protected Response finishGame(final boolean drawRound) {
        Response result;

        if (!state.getPhase().isActive()) {
            result = new Response(ResultCode.GAME_NOT_STARTED);
        } else {
            // Won points move into last and total scores only when drawRound is true; otherwise
            // the game ends unscored.
            if (drawRound) {
                scoreRound();
            }
            returnCards();
            //--------------------------------------
            // Game is now finished
            //--------------------------------------
            state.getPhase().playState = PlayState.FINISHED;
            result = new Response(ResultCode.SUCCESS);
        }
        return result;
    }

    @Override
    protected void returnCards() {
        super.returnCards();
        for (int i = 0; i < 2; i++) {
            // Always moves the first card until the pile is empty, draining each seat's won pile
            // into the stock.
            for (; !state.players[i].cards.isEmpty();) {
                Rules.moveCard(state.players[i], state.stock,
                        state.players[i].cards.get(0));
            }
        }
    }

    public GameState playCard(final DropCardMove moveDescriptor) {
        final int seatIndex = moveDescriptor.seat;
        final int opponentIndex = MoveStrategy.opponentOf(seatIndex);
        // The card is looked up in the deck before validation. Checks then run in the order seat,
        // phase, turn, ownership and legality, and the first failure decides the result code.
        final Card card = state.deck.findCard(moveDescriptor.card);

        GameState result;
        if (seatIndex < 0 || seatIndex >= GameModel.HAND_COUNT || state.hands[seatIndex] == null) {
            result = new GameState(ResultCode.ERROR_FRAUD);
        } else if (!isInPhase(PlayState.WAIT_FOR_MOVE)) {
            result = new GameState(ResultCode.ERROR);
        } else if (state.getPhase().currentPlayer != seatIndex) {
            result = new GameState(ResultCode.NOT_YOUR_TURN);
        } else if (!state.hands[seatIndex].pile.cards.contains(card)) {
            result = new GameState(ResultCode.CARD_NOT_IN_HAND);
        } else if (!MoveStrategy.isLegalDrop(state.hands[seatIndex].pile.cards, state.table.cards,
                card)) {
            result = new GameState(ResultCode.ILLEAGAL_MOVE);
        } else {
            //----------------------------------
            // Execute move
            //----------------------------------
            Rules.moveCard(state.hands[seatIndex].pile, state.table, card);
            // The pile is awarded right after the drop only when the opponent cannot legally
            // answer. The base seat is (seatIndex + size + 1) % 2: seat 0 making a 2-card pile
            // gives 1, and resolveNextPlayer turns that into 0 when the last card matches the
            // first card's rank or is a 7.
            result = new GameState(ResultCode.SUCCESS);

            //----------------------------------
            // If opponent does not have card that matches pile
            //----------------------------------
            if (!MoveStrategy.hasPlayableCard(state.hands[opponentIndex].pile.cards, state.table.cards)) {
                //--------------------------
                // Collect pile of cards and new card from stock
                //--------------------------
                awardPile(result, MoveStrategy.resolveNextPlayer(state.table.cards,
                        (seatIndex + state.table.cards.size() + 1) % 2));
            }
            //----------------------------------
            // Update turn: phases, player's turn and so on
            //----------------------------------
            updateTurn();
        }

        return result;
    }

    public GameState passTurn(final DoNotPlayMove moveDescriptor) {
        final int seatIndex = moveDescriptor.seat;

        GameState result;
        if (seatIndex < 0 || seatIndex >= GameModel.HAND_COUNT || state.hands[seatIndex] == null) {
            result = new GameState(ResultCode.ERROR_FRAUD);
        } else if (!isInPhase(PlayState.WAIT_FOR_MOVE)) {
            result = new GameState(ResultCode.ERROR);
        } else if (state.getPhase().currentPlayer != seatIndex) {
            result = new GameState(ResultCode.NOT_YOUR_TURN);
        } else if (!MoveStrategy.isEvenCardCount(state.table.cards.size())) {
            // Passing is allowed only on a non-empty, even-sized pile, so resolveNextPlayer below
            // always has a first card.
            result = new GameState(ResultCode.ILLEAGAL_MOVE);
        } else {
            // A pass always ends the pile. The base seat here is (seatIndex + size) % 2: seat 1
            // passing on a 2-card pile gives 1, switched to 0 when the last card matches the first
            // card's rank or is a 7.
            result = new GameState(ResultCode.SUCCESS);
            //----------------------------------
            // Execute move
            //----------------------------------
            awardPile(result, MoveStrategy.resolveNextPlayer(state.table.cards,
                    (seatIndex + state.table.cards.size()) % 2));
            updateTurn();
        }

        return result;
    }

    private void awardPile(final GameState response, final int winnerSeat) {
        // The winner is recorded in the response before any card moves.
        response.currentPlayer = winnerSeat;

        while (state.table.size() > 0) {
            Rules.moveCard(state.table, state.players[winnerSeat],
                    state.table.getTopCard());
        }

        //--------------------------
        // Deal additional cards
        //--------------------------
        while (state.stock.size() > 0 && state.hands[0].pile.size() < 4) {
            // Each pass draws one card for hand 0 and then one for hand 1. Only hand 0 reaching 4
            // or an empty stock stops the loop. Hand 0's draws go to dealtToSeat0 and hand 1's to
            // dealtToSeat1.
            final Card c = state.stock.getTopCard();
            Rules.moveCard(state.stock, state.hands[0].pile, c);
            response.dealtToSeat0.add(c);

            final Card c2 = state.stock.getTopCard();
            Rules.moveCard(state.stock, state.hands[1].pile, c2);
            response.dealtToSeat1.add(c2);
        }

        // Current scores are recomputed from each seat's whole won pile rather than added to.
        state.getScores().currentScores[0] = Rules
                .totalPoints(state.players[0].cards);
        state.getScores().currentScores[1] = Rules
                .totalPoints(state.players[1].cards);

        // updateTurn, which always runs after this, flips currentPlayer once more. Flipping here
        // when the winner is current therefore lets the winner lead next, and if the winner is
        // already the opponent, updateTurn's flip alone gives them the turn.
        if (winnerSeat == state.getPhase().currentPlayer) {
            state.getPhase().currentPlayer = MoveStrategy.nextPlayerOf(state);
        }
    }

    @Override
    public Response deal() {
        Response result;
        // Dealing is accepted only in WAIT_DEALING, which startGame sets and a successful deal
        // leaves.
        if (!isInPhase(PlayState.WAIT_DEALING)) {
            result = new Response(ResultCode.ERROR);
        } else {
            // Each hand index below playerCount gets four cards from the end of the stock.
            for (int j = 0; j < state.getPhase().playerCount; j++) {
                for (int i = 0; i < 4; i++) {
                    Rules.moveCard(state.stock, state.hands[j].pile,
                            state.stock.cards.get(state.stock.cards.size() - 1));
                }
            }

            //----------------------------------
            // Game has started - waiting for players to make their moves
            //----------------------------------
            state.getPhase().playState = PlayState.WAIT_FOR_MOVE;
            result = new Response(ResultCode.SUCCESS);
        }
        return result;
    }

    private void updateTurn() {
        // Only the next player's hand and the stock are checked, so the other hand may still hold
        // cards when WAIT_FOR_FINISH is set.
        state.getPhase().currentPlayer = MoveStrategy.nextPlayerOf(state);
        if (state.hands[state.getPhase().currentPlayer].pile.cards.isEmpty()
                && state.stock.cards.isEmpty()
                ) {
            //----------------------------------
            // If the next player's hand is empty and no cards are left in stock, wait for finish
            //----------------------------------
            state.getPhase().playState = PlayState.WAIT_FOR_FINISH;
        } else {
            //----------------------------------
            // Wait for player's next move
            //----------------------------------
            state.getPhase().playState = PlayState.WAIT_FOR_MOVE;
        }
    }

    /**
     * lastScores is overwritten, totals accumulate and current scores are cleared for both seats.
     */
    private void scoreRound() {
        for (int seatIndex = 0; seatIndex < 2; seatIndex++) {
            final int playerScore = Rules.totalPoints(state.players[seatIndex].cards);
            final ScoreModel scores = state.getScores();
            scores.lastScores[seatIndex] = playerScore;
            scores.totalScores[seatIndex] += playerScore;

            scores.currentScores[seatIndex] = 0;
        }
    }

    private boolean isInPhase(final PlayState phase) {
        return state.getPhase().playState == phase;
    }

    @Override
    public void resetScores() {
        // Current scores are left as they are; only last and total scores are cleared.
        for (int i = 0; i < 2; i++) {
            state.getScores().lastScores[i] = 0;
            state.getScores().totalScores[i] = 0;
        }
    }

    @Override
    protected boolean isPlayerCountSupported(final int humanPlayers) {
        return humanPlayers == 2;
    }

    @Override
    public boolean isWinner(final int targetPlayer) {
        // targetPlayer 1 is compared with seat 0, and any other value with seat 1. A tie, such as
        // 4 and 4, returns false for both seats.
        final int   anotherPlayer = targetPlayer == 1 ? 0 : 1;
        final ScoreModel scores = state.getScores();
        return scores.lastScores[targetPlayer] > scores.lastScores[anotherPlayer];
    }
}
