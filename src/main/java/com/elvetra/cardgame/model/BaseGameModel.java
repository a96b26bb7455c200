/*
 * Keeps a server game's pieces in fields that subclasses fill: a deck, the stock and table piles
 * and up to HAND_COUNT hands. Subclasses supply the phase, the score and the two text forms of the
 * state.
 */
package com.elvetra.cardgame.model;

/**
 * The server's whole state of a game: deck, stock, table and hands.
 */
public abstract class BaseGameModel {
    /** Hands a model holds, enough for the largest game. */
    public static final int HAND_COUNT = 4;

    /**
     * Static, so every model in the process shares one player range.
     */
    public static int minPlayers;
    public static int maxPlayers;

    public Seat[] seats;
    public final Deck deck = new Deck();
    public final CardPile stock = new CardPile();
    public final CardPile table = new CardPile();
    /**
     * Entries stay null until a subclass fills them, which is why resetModel skips null hands.
     */
    public final Hand[] hands = new Hand[HAND_COUNT];
    /** Counts the moves the game has taken. */
    public int version;

    public abstract BasePhase getPhaseModel();

    public abstract BaseScore getScoreModel();

    /**
     * The full state as the given seat may see it; a negative seat sees no hand.
     */
    public abstract String serializeFor(int player);

    /**
     * The turn and the current points.
     */
    public abstract String serializeSummary();

    public int getVersion() {
        return version;
    }
}
