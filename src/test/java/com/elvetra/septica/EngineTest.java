/*
 * Drives the game engine directly, with no server, and checks its result codes and the model it
 * changes. Each test gets a fresh engine, and model is the engine's own state object, so edits to
 * it shape the next engine call. The deal helper starts and deals normally, then swaps the dealt
 * hands and table for chosen cards taken from the stock. Other tests check strategy, rules,
 * scoring, statistics and move encoding on objects of their own.
 */
package com.elvetra.septica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.elvetra.cardgame.model.Card;
import com.elvetra.cardgame.model.CardPile;
import com.elvetra.cardgame.model.Cards;
import com.elvetra.cardgame.model.StatName;
import com.elvetra.cardgame.protocol.ResultCode;
import com.elvetra.cardgame.protocol.messages.MoveMessage;
import com.elvetra.cardgame.protocol.messages.StartGameMessage;
import com.elvetra.septica.gui.ClientGameModel;
import com.elvetra.septica.logic.GameEngine;
import com.elvetra.septica.logic.MoveStrategy;
import com.elvetra.septica.model.GameModel;
import com.elvetra.septica.model.Rules;
import com.elvetra.septica.model.ScoreModel;
import com.elvetra.septica.model.StatsRecorder;
import com.elvetra.septica.state.moves.DropCardMove;
import com.elvetra.septica.state.moves.MoveFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    private final GameEngine engine = new GameEngine();
    /**
     * This is the object the engine changes, so reading it after a call shows what the engine did.
     */
    private final GameModel model = engine.getState();

    private Card card(String code) {
        // Codes name cards in the model's deck, so the helpers hand the engine the deck's own Card
        // objects.
        return model.deck.findCard(code);
    }

    /** Starts and deals, then gives the seats these hands and the table these cards. */
    private void deal(String[] hand0, String[] hand1, String... table) {
        // A normal start and deal run first, so the phase and current player are set as in play;
        // only the cards are replaced afterwards.
        engine.startGame(new StartGameMessage());
        engine.deal();
        CardPile[] piles = { model.hands[0].pile, model.hands[1].pile, model.table };
        String[][] codes = { hand0, hand1, table };
        // For each of the two hands and the table in turn, the dealt cards go back to the stock
        // and the listed codes are moved out into that pile.
        for (int i = 0; i < 3; i++) {
            model.stock.cards.addAll(piles[i].cards);
            piles[i].reset();
            for (String code : codes[i]) {
                Rules.moveCard(model.stock, piles[i], card(code));
            }
        }
    }

    private ResultCode drop(int seat, String code) {
        // createDropCard takes the code first and then the seat; only the ResultCode is returned,
        // so tests compare codes.
        return engine.playCard(MoveFactory.createDropCard(code, seat)).result;
    }

    private ResultCode pass(int seat) {
        return engine.passTurn(MoveFactory.createDoNotPlay(seat)).result;
    }

    @Test
    public void startDealsFourEachFromShuffledStockOnce() {
        // Dealing before a start is refused, and a second start reports that the game already
        // started. The 32-card stock is no longer in deck order, and a deal gives four cards to
        // each of the first two seats, leaving 32 - 2 * 4 = 24; the third hand stays empty and a
        // second deal is refused.
        assertEquals(ResultCode.ERROR, engine.deal().result);
        assertEquals(ResultCode.GAME_STARTED, engine.startGame(new StartGameMessage()).result);
        assertEquals(ResultCode.GAME_ALREADY_STARTED, engine.startGame(new StartGameMessage()).result);
        assertEquals(32, model.stock.size());
        assertNotEquals(Cards.toCodes(model.stock.cards), Cards.toCodes(model.deck.cards));
        assertEquals(ResultCode.SUCCESS, engine.deal().result);
        assertEquals(4, model.hands[0].pile.size());
        assertEquals(4, model.hands[1].pile.size());
        assertEquals(0, model.hands[2].pile.size());
        assertEquals(24, model.stock.size());
        assertEquals(ResultCode.ERROR, engine.deal().result);
    }

    @Test
    public void dropIsRefusedWithTheFirstFailingCheck() {
        // Before any deal, a drop gets plain ERROR. After the deal, the checks come in this order:
        // seat range, where -1 and 4 are fraud, then turn, then card in hand, then legality.
        assertEquals(ResultCode.ERROR, drop(0, "C8"));
        deal(new String[] { "C8", "C9", "H12", "S7" }, new String[] { "D8" }, "H8", "D9");
        int me = model.getPhase().currentPlayer;
        assertEquals(ResultCode.ERROR_FRAUD, drop(-1, "C8"));
        assertEquals(ResultCode.ERROR_FRAUD, drop(4, "C8"));
        assertEquals(ResultCode.NOT_YOUR_TURN, drop(1 - me, "C8"));
        // The current hand is refilled with four known cards, so the card checks below see a fixed
        // hand whichever seat leads.
        model.hands[me].pile.reset();
        model.hands[me].pile.cards.addAll(Arrays.asList(card("C8"), card("C9"), card("H12"), card("S7")));
        // D10 is a deck card that is not held and X1 names no card at all; both give
        // CARD_NOT_IN_HAND.
        assertEquals(ResultCode.CARD_NOT_IN_HAND, drop(me, "D10"));
        assertEquals(ResultCode.CARD_NOT_IN_HAND, drop(me, "X1"));
        // C9 is refused against the table H8 D9 and the hand still has its four cards; S7 is then
        // accepted.
        assertEquals(ResultCode.ILLEAGAL_MOVE, drop(me, "C9"));
        assertEquals(4, model.hands[me].pile.size());
        assertEquals(ResultCode.SUCCESS, drop(me, "S7"));
    }

    @Test
    public void passIsAcceptedOnlyOnEvenTable() {
        // No table codes are passed, so the table starts empty.
        deal(new String[] { "C8", "C9" }, new String[] { "D8", "D9" });
        int me = model.getPhase().currentPlayer;
        // A pass is refused with zero and with one card on the table and, with two cards, from the
        // wrong seat. The right seat's pass clears the table, and the two cards move to the
        // players' piles, whose sizes add up to 2.
        assertEquals(ResultCode.ILLEAGAL_MOVE, pass(me));
        model.table.cards.add(card("H8"));
        assertEquals(ResultCode.ILLEAGAL_MOVE, pass(me));
        model.table.cards.add(card("H9"));
        assertEquals(ResultCode.NOT_YOUR_TURN, pass(1 - me));
        assertEquals(ResultCode.SUCCESS, pass(me));
        assertEquals(0, model.table.size());
        assertEquals(2, model.players[me].size() + model.players[1 - me].size());
    }

    @Test
    public void uncutTrickGoesToLeaderAndHandsRefill() {
        // Seat 1 starts here, as the next assertion checks. D13 on H10 leaves the trick with the
        // leader, seat 0, which gets two cards and one point. The hands go from 3 and 4 - 1 = 3
        // back to four each from the stock, and the lead returns to seat 0.
        deal(new String[] { "C9", "C12", "H13" }, new String[] { "D13", "S12", "S13", "D12" }, "H10");
        int me = model.getPhase().currentPlayer;
        int leader = 1 - me;
        assertEquals(1, me);
        assertEquals(ResultCode.SUCCESS, drop(me, "D13"));
        assertEquals(2, model.players[leader].size());
        assertEquals(1, model.getScores().currentScores[leader]);
        assertEquals(4, model.hands[0].pile.size());
        assertEquals(4, model.hands[1].pile.size());
        assertEquals(leader, model.getPhase().currentPlayer);
    }

    @Test
    public void cutByASevenPassesTheTrick() {
        // resolveNextPlayer takes the table cards and a seat: with C7 last the result is 0, with
        // C9 it stays 1. C7 is a legal drop on H8 C9, and a hand of only C9 has no playable card
        // there.
        assertEquals(0, MoveStrategy.resolveNextPlayer(Arrays.asList(card("H8"), card("C7")), 1));
        assertEquals(1, MoveStrategy.resolveNextPlayer(Arrays.asList(card("H8"), card("C9")), 1));
        assertTrue(MoveStrategy.isLegalDrop(Arrays.asList(card("C7")), Arrays.asList(card("H8"), card("C9")), card("C7")));
        assertFalse(MoveStrategy.hasPlayableCard(Arrays.asList(card("C9")), Arrays.asList(card("H8"), card("C9"))));
    }

    @Test
    public void strategyPicksACardOnEmptyTable() {
        // The arguments are seat 0, the hand, a null table, 0 and level 1.0; from C10 C1 C7 C8 the
        // strategy drops C8 for seat 0.
        MoveMessage move = MoveStrategy.chooseMove(0, Arrays.asList(card("C10"), card("C1"), card("C7"), card("C8")), null, 0, 1.0f);
        assertEquals("DropCard", move.type);
        assertEquals("C8", ((DropCardMove) move).card);
        assertEquals(0, move.seat);
    }

    @Test
    public void gameIsOverAboveHundredWithoutTie() {
        // Game over needs a score above 100 and no tie: 101-101 is not over, 101-90 is over with
        // seat 0 the winner, and 100-90 is not over.
        ScoreModel scores = new ScoreModel();
        scores.totalScores[0] = 101;
        scores.totalScores[1] = 101;
        assertFalse(Rules.isGameOver(scores));
        assertFalse(Rules.isWinner(scores, 0));
        scores.totalScores[1] = 90;
        assertTrue(Rules.isGameOver(scores));
        assertTrue(Rules.isWinner(scores, 0));
        assertFalse(Rules.isWinner(scores, 1));
        scores.totalScores[0] = 100;
        assertFalse(Rules.isGameOver(scores));
    }

    @Test
    public void resultTextReadsBack() {
        // The result string lists each seat's total, then each seat's last score, then the current
        // scores: totals 12 and 0, last 0 and 5, current 1 and 0.
        ScoreModel scores = new ScoreModel();
        scores.totalScores[0] = 12;
        scores.lastScores[1] = 5;
        scores.currentScores[0] = 1;
        ScoreModel read = new ScoreModel();
        // parseResult returns an empty string for this input, and the model it filled writes the
        // same text back.
        assertEquals("", read.parseResult(scores.toResultString()));
        assertEquals(scores.toResultString(), read.toResultString());
        assertEquals("MODEL_RESULT;12;0;0;5;CURRENT_RESULT;1;0;", read.toResultString());
    }

    @Test
    public void statisticsCountATieAsPlayedNotWon() {
        // A 4-4 board is a tie. As the assertions expect, it counts one single game played and no
        // single win, and 4 becomes the highest double-match points. Category 1 has an empty name
        // and no stats, and category 2 is multiplayer with the rating as text.
        ClientGameModel game = new ClientGameModel();
        game.getBoard().lastScores[0] = 4;
        game.getBoard().lastScores[1] = 4;
        StatsRecorder stats = new StatsRecorder();
        stats.recordLocalGame(0, 0, game);
        stats.recordLocalGame(1, 0, game);
        stats.recordOnlineGame(1550, 0, game);
        assertEquals(1, stats.getValue(StatName.TOTAL_GAMES_PLAYED_SINGLE));
        assertEquals(0, stats.getValue(StatName.TOTAL_WINS_SINGLE));
        assertEquals(4, stats.getValue(StatName.HIGHEST_POINTS_IN_MATCH_DOUBLE));
        assertEquals(1550, stats.getValue(StatName.RATING_MULTIPLAYER));
        assertEquals("multiplayer", stats.getCategoryName(2));
        assertEquals("", stats.getCategoryName(1));
        assertEquals(0, stats.getStats(1).size());
        assertEquals("1550", stats.getStats(2).get(StatName.RATING_MULTIPLAYER));
    }

    @Test
    public void moveTravelsWithItsCardsAndHeader() {
        // A round trip through encode and the game's factory keeps the card, seat, magic, card
        // list and summary; player, dealtCount and cardCount are set but not checked afterwards.
        DropCardMove move = MoveFactory.createDropCard("H10", 1);
        move.magic = 1;
        move.player = 0;
        move.dealtCount = 2;
        move.cards.addAll(Arrays.asList("C7", "S1"));
        move.cardCount = 2;
        move.summary = "0:CURRENT_RESULT;1;0;";
        DropCardMove read = (DropCardMove) MoveFactory.getInstance().deserialize(move.encode());
        assertEquals("H10", read.card);
        assertEquals(1, read.seat);
        assertEquals(1, read.magic);
        assertEquals(Arrays.asList("C7", "S1"), read.cards);
        assertEquals(move.summary, read.summary);
    }
}
