/*
 * A single method: send text to the client whose id is recipient.
 */
package com.elvetra.cardgame.common;

/**
 * Carries wire text from a server to one of its clients.
 */
public interface Channel {
    void send(String text, String recipient);
}
