package com.elvetra.cardgame.model;

/**
 * A place at the table of a game model.
 */
public class Seat {
}
