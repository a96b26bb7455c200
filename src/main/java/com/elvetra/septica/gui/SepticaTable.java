/*
 * Lays out a two-seat card table in 3D and answers the table questions the base class asks.
 * initSlots creates named slots for the board (BB), the deck (DB), two slots T0 and T1 reached
 * through getSlot, and one hand per player. It places each slot's matrix around the table, puts
 * every card view in the deck and starts the stacking animation. restoreState moves deck cards
 * into T0 and T1 before the base class reads the rest of the tokens. getInsertIndex keeps slots
 * sorted by a custom rank order, and canPlay passes the local hand and the board pile to
 * MoveStrategy.isLegalDrop.
 */
package com.elvetra.septica.gui;

import android.opengl.Matrix;

import com.elvetra.cardgame.gui.animation.AnimationGroup;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.table.CardSlot;
import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.cardgame.gui.table.GameTable;
import com.elvetra.cardgame.gui.table.ClientModel;
import com.elvetra.cardgame.model.Card;
import com.elvetra.cardgame.util.CardConverter;
import com.elvetra.septica.gui.animation.CardAnimations;
import com.elvetra.septica.logic.MoveStrategy;
import com.elvetra.septica.model.GameModel;
import com.elvetra.septica.model.Rules;

import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class SepticaTable extends GameTable {

	/**
	 * Distance from the table centre at which DB, T0 and T1 are placed.
	 */
	public static float tableRadius = 5;

	/**
	 * Table rotation per seat index, in degrees; with two entries, getPlayerAngle accepts only
	 * indices 0 and 1.
	 */
	public static float[] seatAngles = new float[] { 0, 180 };

	private ClientGameModel state = new ClientGameModel();

	@Override
	public ClientModel getTableState() {
		return getState();
	}

	@Override
	public void initSlots() {
		slots.put("BB", new CardSlot("BB"));
		slots.put("DB", new CardSlot("DB"));
		slots.put("T0", new CardSlot("T0"));
		slots.put("T1", new CardSlot("T1"));
		for (int i = 0; i < GameModel.maxPlayers; ++i)
			slots.put("P" + i, new CardSlot("P" + i));
		CardSlot bb = slots.get("BB");
		// The board slot is lifted slightly above the table and turned by -90 degrees about X.
		Matrix.translateM(bb.matrix, 0, 0, 0.1f, 0);
		Matrix.rotateM(bb.matrix, 0, -90.0f, 1f, 0f, 0f);
		for (int i = 0; i < GameModel.maxPlayers; ++i) {
			placePlayerSlot(getHand(i), i);
		}
		CardSlot db = slots.get("DB");
		// DB, T0 and T1 each turn about Y (-45, 45 and 135 degrees), move out by tableRadius at a
		// 0.01 lift, then take two 90-degree turns to orient the card.
		Matrix.rotateM(db.matrix, 0, -45.0f, 0f, 1f, 0f);
		Matrix.translateM(db.matrix, 0, 0, 0.01f, tableRadius);
		Matrix.rotateM(db.matrix, 0, 90.0f, 0f, 1f, 0f);
		Matrix.rotateM(db.matrix, 0, 90.0f, 1f, 0f, 0f);
		CardSlot t0 = slots.get("T0");
		Matrix.rotateM(t0.matrix, 0, 45.0f, 0f, 1f, 0f);
		Matrix.translateM(t0.matrix, 0, 0, 0.01f, tableRadius);
		Matrix.rotateM(t0.matrix, 0, 90.0f, 0f, 1f, 0f);
		Matrix.rotateM(t0.matrix, 0, 90.0f, 1f, 0f, 0f);
		CardSlot t1 = slots.get("T1");
		Matrix.rotateM(t1.matrix, 0, 135.0f, 0f, 1f, 0f);
		Matrix.translateM(t1.matrix, 0, 0, 0.01f, tableRadius);
		Matrix.rotateM(t1.matrix, 0, 90.0f, 0f, 1f, 0f);
		Matrix.rotateM(t1.matrix, 0, 90.0f, 1f, 0f, 0f);

		// Every card view starts in the deck slot, and stackDeck reads that slot's order, so this
		// must run before the animations are built.
		for (CardView cv : cardViews.values())
			getDeckSlot().add(cv);
		AnimationGroup ds = CardAnimations.stackDeck(this);
		for (CardAnimation anim : ds.animations)
			scene.animator.start(anim);
	}

	@Override
	public CardSlot getBoardSlot() {
		return slots.get("BB");
	}

	@Override
	public CardSlot getDeckSlot() {
		return slots.get("DB");
	}

	public CardSlot getSlot(int i) {
		return slots.get("T" + i);
	}

	@Override
	public void reset() {
		super.reset();

		// After the base reset, every card view goes back to the deck slot.
		for (CardView cv : cardViews.values())
			getDeckSlot().add(cv);
	}

	@Override
	public List<String> listCardIds() {
		return Rules.createDeck();
	}

	public ClientGameModel getState() {
		return this.state;
	}

	@Override
	public float getPlayerAngle(int pIndex) {
		return seatAngles[pIndex];
	}

	@Override
	protected void restoreState(StringTokenizer sti) {
		// Reads one count for T0 and then one for T1, moving that many cards from the front of the
		// deck into each; for example tokens "3 0" move three cards to T0 and none to T1.
		for (int i = 0; i < 2; ++i) {
			int n = Integer.parseInt(sti.nextToken());
			for (int j = 0; j < n; ++j) {
				moveCard(getDeckSlot().get(0), getDeckSlot(), getSlot(i));
			}
		}

		super.restoreState(sti);
	}

	// Index that keeps the slot ordered by descending rank order
	@Override
	public int getInsertIndex(CardSlot slot, String id) {
		// Scans until the first card with a strictly lower order, so a new card goes after cards
		// of equal order; with orders 17, 15, 9 and a new 12 the result is 2, and an empty slot
		// gives 0.
		int val1 = rankOrder(state.deck.findCard(id).rank);
		int i = 0;
		for (; i < slot.size(); ++i) {
			int val2 = rankOrder(state.deck.findCard(slot.get(i).code).rank);
			if (val1 > val2)
				break;
		}
		return i;
	}

	// Ranks 10, 1 and 7 are ordered above all others
	private int rankOrder(int rank) {
		// The mapped values make 7 highest, then 1, then 10; every other rank keeps its own value.
		if (rank == 10)
			rank = 15;
		else if (rank == 1)
			rank = 16;
		else if (rank == 7)
			rank = 17;

		return rank;
	}

	@Override
	public boolean canPlay(Card card) {
		List<Card> hand = CardConverter.toCards(state.deck,
				getLocalHand().getCardIds());
		List<Card> pile = CardConverter.toCards(state.deck,
				getBoardSlot().getCardIds());
		// The board ids are reversed before the check, so MoveStrategy sees the pile in the
		// opposite order from the slot.
		Collections.reverse(pile);

		return MoveStrategy.isLegalDrop(hand, pile, card);
	}
}
