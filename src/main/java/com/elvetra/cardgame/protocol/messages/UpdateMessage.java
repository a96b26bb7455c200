/*
 * A game message whose type the caller chooses; Game and the move factory build it only with the
 * two constants below.
 */
package com.elvetra.cardgame.protocol.messages;

/**
 * The whole game state as one seat sees it, in the body. Type "Update" applies it, "Deal" deals it
 * out.
 */
public class UpdateMessage extends GameMessage {
    public static final String UPDATE = "Update";
    public static final String DEAL = "Deal";

    public UpdateMessage(String type) {
        super(type);
    }
}
