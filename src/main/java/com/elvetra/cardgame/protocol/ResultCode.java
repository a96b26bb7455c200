/*
 * Each constant pairs an accepted flag with a title and a message for showing the outcome to the
 * player.
 */
package com.elvetra.cardgame.protocol;

/**
 * Outcome of a request to the engine; only accepted codes change the game.
 */
public enum ResultCode {
    GAME_ALREADY_STARTED(false, "Game", "The game has already started."),
    GAME_STARTED(true, "Game", "The game has started."),
    GAME_NOT_STARTED(false, "Game", "The game has not started."),
    SUCCESS(true, "Move", "Done."),
    ERROR(false, "Move", "This is not possible now."),
    ERROR_FRAUD(false, "Move", "This seat is not in the game."),
    NOT_YOUR_TURN(false, "Move", "It is not your turn."),
    CARD_NOT_IN_HAND(false, "Move", "That card is not in your hand."),
    ILLEAGAL_MOVE(false, "Move", "That move is against the rules."),
    SCORE_RESETED(true, "Scores", "The scores were reset.");

    /**
     * True only for GAME_STARTED, SUCCESS and SCORE_RESETED; every other constant is a refusal.
     */
    public final boolean accepted;
    /**
     * Groups the codes as Game, Move or Scores.
     */
    public final String title;
    public final String message;

    ResultCode(boolean accepted, String title, String message) {
        this.accepted = accepted;
        this.title = title;
        this.message = message;
    }
}
