/*
 * Keeps the table as named slots of card views, each with a placement matrix, and moves cards
 * between them. Every card view is made once at construction and later only changes slot, code and
 * face. restore rebuilds the layout from a server update: it empties all slots, deals board and
 * hand cards off the front of the deck slot, then starts an arrange for every slot. Subclasses
 * supply the slots, the hand order and the seat angles.
 */
package com.elvetra.cardgame.gui.table;

import android.opengl.Matrix;

import com.elvetra.cardgame.gui.animation.AnimationFactory;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.animation.AnimationQueue;
import com.elvetra.cardgame.model.Card;
import com.elvetra.cardgame.server.PlayerInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The card table. Stand-in for the 3-D renderer: slots, cards and their matrices are kept as data
 * and animations only set their end state when their time is up; nothing is drawn.
 */
public abstract class GameTable {
    private static final float HAND_DISTANCE = 4f;

    /**
     * Keyed by slot name; LinkedHashMap keeps the insertion order, which reset and restore follow.
     */
    public final Map<String, CardSlot> slots = new LinkedHashMap<>();
    public final Map<String, CardView> cardViews = new LinkedHashMap<>();
    public final Scene scene = new Scene();
    public final TableScreen screen = new TableScreen();
    public final Sprite hintPile = new Sprite();
    /** The local player's seat; the player of a single-player game sits in seat 0. */
    public int mySeat;
    private final PlayerInfo localPlayer = new PlayerInfo("Player", 0);

    public static class Camera {
        public float angle;
    }

    public static class Scene {
        public final AnimationQueue animator = new AnimationQueue();
        public final Camera camera = new Camera();
    }

    public class TableScreen {
        /**
         * scene is declared above screen, so it is already set when this inner instance is made,
         * and both names reach the same queue.
         */
        public final AnimationQueue animationQueue = scene.animator;
    }

    protected GameTable() {
        // Calls the abstract listCardIds during construction, so the subclass's override runs
        // before the subclass's own fields are set and must not rely on them.
        for (String id : listCardIds()) {
            cardViews.put(id, new CardView(id));
        }
    }

    public abstract void initSlots();

    public abstract List<String> listCardIds();

    public abstract ClientModel getTableState();

    public abstract CardSlot getBoardSlot();

    public abstract CardSlot getDeckSlot();

    public abstract float getPlayerAngle(int seat);

    public abstract int getInsertIndex(CardSlot slot, String id);

    public abstract boolean canPlay(Card card);

    public CardSlot getHand(int seat) {
        // Hands are found by name: seat 2 is slot P2, and a seat with no such slot gives null.
        return slots.get("P" + seat);
    }

    public CardSlot getLocalHand() {
        return getHand(mySeat);
    }

    public PlayerInfo getLocalPlayer() {
        return localPlayer;
    }

    /**
     * Places a hand at the edge of the table, turned to its seat.
     */
    public void placePlayerSlot(CardSlot slot, int seat) {
        // rotateM comes first, so the translation, 0.5 up and HAND_DISTANCE out, happens in the
        // rotated frame and every hand sits the same distance out along its seat's direction.
        Matrix.setIdentityM(slot.matrix, 0);
        Matrix.rotateM(slot.matrix, 0, getPlayerAngle(seat), 0f, 1f, 0f);
        Matrix.translateM(slot.matrix, 0, 0, 0.5f, HAND_DISTANCE);
    }

    public void moveCard(CardView card, CardSlot from, CardSlot to) {
        from.remove(card);
        to.add(card);
    }

    /**
     * Empties every slot and turns every card face down.
     */
    public void reset() {
        for (CardSlot slot : slots.values()) {
            slot.clear();
        }
        for (CardView card : cardViews.values()) {
            card.faceDown = true;
            card.dealt = false;
        }
    }

    /**
     * Rebuilds the table from the server's state: the cards on the board, then restoreState.
     */
    public void restore(StringTokenizer tokens) {
        reset();
        // The count only decides whether a list token follows; the number of cards moved is the
        // number of codes in that list.
        int boardCount = Integer.parseInt(tokens.nextToken());
        if (boardCount > 0) {
            // The server lists the board from the first card; here the newest card is at index 0.
            for (String code : tokens.nextToken().split(":")) {
                // Always takes the deck slot's first card; for the list C1:C2:C3 the board ends as
                // C3, C2, C1, each card carrying the server's code face up.
                CardView card = getDeckSlot().get(0);
                getDeckSlot().remove(card);
                getBoardSlot().insert(card, 0);
                card.code = code;
                card.faceDown = false;
            }
        }
        // restoreState reads from the same tokenizer, so the board fields must be used up first;
        // arranging waits until every slot is filled and uses duration 0.
        restoreState(tokens);
        for (CardSlot slot : slots.values()) {
            arrange(slot, 0);
        }
    }

    /**
     * Reads the size of each hand, then the local hand's cards, and deals them from the deck.
     */
    protected void restoreState(StringTokenizer tokens) {
        ClientModel model = getTableState();
        int[] counts = new int[model.playerCount];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = Integer.parseInt(tokens.nextToken());
        }
        model.handCount = Integer.parseInt(tokens.nextToken());
        // With a local count of 0 no codes token is read and the array is empty.
        String[] own = model.handCount > 0 ? tokens.nextToken().split(":") : new String[0];
        for (int seat = 0; seat < counts.length; seat++) {
            CardSlot hand = getHand(seat);
            for (int i = 0; i < counts[seat]; i++) {
                CardView card = getDeckSlot().get(0);
                getDeckSlot().remove(card);
                card.dealt = true;
                // own is read in dealing order, so own[0] goes to the first card dealt;
                // counts[mySeat] must not exceed the number of codes, and other seats keep the
                // deck card's code face down.
                if (seat == mySeat) {
                    card.code = own[i];
                    card.faceDown = false;
                    hand.insert(card, getInsertIndex(hand, card.code));
                } else {
                    hand.add(card);
                }
            }
        }
    }

    /**
     * Puts the local hand in its order again and lays it out.
     */
    public void refreshMyHand() {
        CardSlot hand = getLocalHand();
        // The cards are copied out before the hand is emptied, then reinserted one by one where
        // getInsertIndex puts them.
        List<CardView> cards = new ArrayList<>();
        for (int i = 0; i < hand.size(); i++) {
            cards.add(hand.get(i));
        }
        hand.clear();
        for (CardView card : cards) {
            hand.insert(card, getInsertIndex(hand, card.code));
        }
        layoutHand(hand, mySeat);
    }

    public void layoutHand(CardSlot hand, int seat) {
        arrange(hand, 300);
    }

    private void arrange(CardSlot slot, long duration) {
        // Each animation from the factory goes to the scene's queue, which applies its end
        // placement at its end time.
        for (CardAnimation animation : AnimationFactory.arrangeSlot(this, slot, duration).animations) {
            scene.animator.start(animation);
        }
    }
}
