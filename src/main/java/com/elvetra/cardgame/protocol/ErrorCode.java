/*
 * Error kinds written by name into an error line; ErrorMessage.parse reads them back with valueOf.
 */
package com.elvetra.cardgame.protocol;

public enum ErrorCode {
    GAME_DOES_NOT_EXISTS,
    ACCESS_DENIED,
    MOVE_REJECTED
}
