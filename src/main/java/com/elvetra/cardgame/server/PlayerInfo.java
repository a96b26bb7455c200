/*
 * Plain data about one participant; Seats.take sets seat when it places him, and it stays -1
 * otherwise.
 */
package com.elvetra.cardgame.server;

/**
 * A player as the server and the clients know him; a robot has no clientId.
 */
public class PlayerInfo {
    public String name = "";
    public int rating;
    public int seat = -1;
    public String clientId;

    public PlayerInfo() {
    }

    public PlayerInfo(String name, int seat) {
        this.name = name;
        this.seat = seat;
    }
}
