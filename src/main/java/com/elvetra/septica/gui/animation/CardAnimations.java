/*
 * Builds AnimationGroups of CardAnimations that move card views to target matrices on the table.
 * The methods stack a slot's cards with a small depth step per card, fan the board pile toward the
 * camera, gather all cards back into the deck, and lift and slide a sprite and a card onto a slot.
 * Each method sets a start, duration, target and matrix for every animation and an endTime for the
 * group. The caller starts the returned animations, as initSlots does on the scene animator.
 */
package com.elvetra.septica.gui.animation;

import android.opengl.Matrix;

import com.elvetra.cardgame.common.Clock;
import com.elvetra.cardgame.gui.ViewHelper;
import com.elvetra.cardgame.gui.animation.AnimationEffect;
import com.elvetra.cardgame.gui.animation.AnimationFactory;
import com.elvetra.cardgame.gui.animation.AnimationGroup;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.table.CardSlot;
import com.elvetra.cardgame.gui.table.CardView;
import com.elvetra.cardgame.gui.table.GameTable;
import com.elvetra.cardgame.gui.table.Sprite;
import com.elvetra.septica.gui.SepticaTable;

public class CardAnimations extends AnimationFactory {
	/**
	 * Shared helper given to the animations that collectAllCards builds for the T slots.
	 */
	private static ViewHelper viewHelper = new ViewHelper();

	public static AnimationGroup stackDeck(SepticaTable table) {
		AnimationGroup result = new AnimationGroup();
		
		CardSlot db = table.getDeckSlot();
		int n = db.size();
		for (int i = 0; i < n; ++i) {
			CardAnimation bc = new CardAnimation();
			bc.duration = 200;
			bc.target = db.get(i);
			bc.setMatrix(db.matrix);
			// Card i sits 0.014285714 per index further along the slot's negative Z; for example
			// card i = 9 sits about 0.129 below card 0.
			Matrix.translateM(bc.getMatrix(), 0, 0, 0, -0.014285714f * i);
			result.animations.add(bc);
		}
		// No startAt is set, and the group end is measured from the current clock time.
		result.endTime = Clock.now() + 200;
		
		return result;
	}

	public static AnimationGroup stackCards(CardSlot slot, long startAt,
			long duration) {
		AnimationGroup result = new AnimationGroup();
		
		int n = slot.size();
		for (int i = 0; i < n; ++i) {
			CardView cv = slot.get(i);
			CardAnimation bc = new CardAnimation();
			// Works like stackDeck, but with a start and duration from the caller, so the group
			// ends at startAt + duration.
			bc.startAt = startAt;
			bc.duration = duration;
			bc.target = cv;
			bc.setMatrix(slot.matrix);
			Matrix.translateM(bc.getMatrix(), 0, 0, 0,
					-0.014285714f * i);
			result.animations.add(bc);
		}
		result.endTime = startAt + duration;
		
		return result;
	}

	public static AnimationGroup transferCards(GameTable table,
			CardSlot dest, CardSlot src, CardView cv, long startAt) {
		// Combines a 500-long fan of the board with a 400-long rearrangement of src, and the group
		// ends 500 after startAt.
		AnimationGroup result = fanCards(table, startAt, 500);
		result.animations.addAll(arrangeSlotAt(table, src, 400, startAt).animations);
		result.endTime = startAt + 500;
		return result;
	}

	public static AnimationGroup collectAllCards(
			SepticaTable table) {
		AnimationGroup result = new AnimationGroup();
		
		// Each player's hand is arranged and the board is fanned, all over 1500.
		for (int i = 0; i < table.getState().playerCount; ++i) {
			CardSlot dest = table.getHand(i);
			result.animations.addAll(arrangeSlot(table, dest, 1500).animations);
		}
		result.animations.addAll(fanCards(table, Clock.now(), 1500).animations);
		for (int i = 0; i < 2; ++i) {
			CardSlot slot = table.getSlot(i);
			for (int j = 0; j < slot.size(); ++j) {
				CardView cv = slot.get(j);
			
				CardAnimation kc = new CardAnimation();
				kc.duration = 1500;
				kc.startAt = Clock.now();
				kc.target = cv;
				kc.setViewHelper(viewHelper);
				kc.setMatrix(slot.matrix);
				// T slot cards get (size - j) steps, so the first card ends deepest; with 3 cards,
				// j = 0 gets 3 steps and j = 2 gets 1.
				Matrix.translateM(kc.getMatrix(), 0, 0, 0,
						-0.014285714f * (slot.size() - j));
				result.animations.add(kc);
			}
		}
		// The deck stacking animations are reused with their duration stretched to 1500, so they
		// end with the rest of the group.
		AnimationGroup ds = CardAnimations.stackDeck(table);
		for (CardAnimation anim : ds.animations) {
			anim.duration = 1500;
			result.animations.add(anim);
		}
		
		result.endTime = Clock.now() + 1500;
		return result;
	}

	// Lifts the sprite, then moves it together with the card over the slot
	public static AnimationGroup magicMove(SepticaTable table,
			CardSlot slot, Sprite spriteFrom, CardView cv, AnimationEffect effect) {
		AnimationGroup result = new AnimationGroup();
		
		// Steps are timed by t: the lift starts at offset 0, and both moves start at 700. startAt
		// is added to, not set.
		long t = 0;
		{
			CardAnimation bc = new CardAnimation();
			bc.startAt += t;
			bc.duration = 500;
			bc.target = spriteFrom;
			bc.setMatrix(cv.matrix);
			// The sprite first rises 0.2 along the card's local Z.
			Matrix.translateM(bc.getMatrix(), 0, 0, 0, 0.2f);
			result.animations.add(bc);
		}
		{
			t += 700;

			CardAnimation bc = new CardAnimation();
			bc.startAt += t;
			bc.duration = 500;
			bc.target = spriteFrom;
			bc.setMatrix(cv.matrix);
			alignOffset(slot, bc.getMatrix());
			// Only the sprite's move carries the effect; the card moves plainly to the same offset
			// matrix.
			bc.setEffect(effect);
			result.animations.add(bc);
		}
		{
			CardAnimation bc = new CardAnimation();
			bc.startAt += t;
			bc.duration = 500;
			bc.target = cv;
			bc.setMatrix(cv.matrix);
			alignOffset(slot, bc.getMatrix());
			result.animations.add(bc);
		}
		
		// t is 700 here, so endTime becomes the current time plus 1200.
		t += Clock.now() + 500;
		result.endTime = t;
		
		return result;
	}

	// Shifts the matrix by the distance between the slot's origin and the point two units above it
	private static void alignOffset(CardSlot slot, float[] goalMatrix) {
		// Both points pass through the slot matrix and are divided by w, and their difference is
		// added to the translation elements 12 to 14 of the column-major matrix.
		float[] goal = { 0.0f, 0.0f, 0.0f, 1.0f }, transGoal = new float[4];
		float[] offset = { 0.0f, 2.0f, 0.0f, 1.0f }, transOffset = new float[4];
		Matrix.multiplyMV(transGoal, 0, slot.matrix, 0, goal, 0);
		Matrix.multiplyMV(transOffset, 0, slot.matrix, 0, offset, 0);
		for(int i = 0; i < 3; ++i) {
			transOffset[i] /= transOffset[3];
			transGoal[i] /= transGoal[3];
		}
		goalMatrix[12] += transOffset[0] - transGoal[0];
		goalMatrix[13] += transOffset[1] - transGoal[1];
		goalMatrix[14] += transOffset[2] - transGoal[2];
	}

	public static AnimationGroup fanCards(GameTable table,
			long startAt, long duration) {
		CardSlot db = table.getBoardSlot();
		AnimationGroup result = new AnimationGroup();
		
		for (int i = 0; i < db.size(); ++i) {
			CardView cv = table.getBoardSlot().get(i);
			CardAnimation bc = new CardAnimation();
			bc.startAt = startAt;
			bc.duration = duration;
			bc.target = cv;
			bc.setMatrix(db.matrix);
			// Spacing is 0.4 per card starting at half the pile width; with 3 cards the offsets
			// are 0.6, 0.2 and -0.2.
			float offset = db.size() / 2.0f * 0.4f - i * 0.4f;
			// The identity reset replaces the board matrix just set. The fan is laid flat, turned
			// by the camera angle about Z, shifted along X and raised by 0.4 minus the per-card
			// step.
			Matrix.setIdentityM(bc.getMatrix(), 0);
			Matrix.rotateM(bc.getMatrix(), 0, -90.0f, 1f, 0f, 0f);
			Matrix.rotateM(bc.getMatrix(), 0, table.scene.camera.angle, 0f,
					0f, 1f);
			Matrix.translateM(bc.getMatrix(), 0, offset, 0,
					-0.014285714f * i + 0.4f);
			result.animations.add(bc);
		}
		result.endTime = startAt + duration;
		
		return result;
	}

}
