/*
 * A fixed-size array of players indexed by seat, where null marks an empty seat. Game fills it
 * through take and looks players up by seat or by client id.
 */
package com.elvetra.cardgame.server;

/**
 * The players seated in a game; an empty seat is played by the computer.
 */
public class Seats {
    private final PlayerInfo[] players;

    public Seats(int count) {
        players = new PlayerInfo[count];
    }

    public PlayerInfo getPlayer(int seat) {
        // There is no bounds check: a seat outside 0 to size-1 throws
        // ArrayIndexOutOfBoundsException.
        return players[seat];
    }

    /**
     * The number of seated players.
     */
    public int count() {
        int count = 0;
        for (PlayerInfo player : players) {
            if (player != null) {
                count++;
            }
        }
        return count;
    }

    public int size() {
        return players.length;
    }

    public int seatOf(String clientId) {
        for (int i = 0; i < players.length; i++) {
            // A linear scan that returns the lowest matching seat.
            if (players[i] != null && players[i].clientId.equals(clientId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Seats the player in the first empty seat and returns it, or -1 when all are taken.
     */
    public int take(PlayerInfo player) {
        for (int i = 0; i < players.length; i++) {
            if (players[i] == null) {
                players[i] = player;
                // The player records his own seat, so the array and the player agree.
                player.seat = i;
                return i;
            }
        }
        return -1;
    }
}
