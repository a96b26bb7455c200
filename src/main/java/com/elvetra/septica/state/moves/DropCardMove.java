/*
 * Move carrying one card code, written after the shared Move fields as a further comma-separated
 * field.
 */
package com.elvetra.septica.state.moves;

import java.util.StringTokenizer;

public class DropCardMove extends Move {

    public String card;

    public DropCardMove() {
        this.type = "DropCard";
    }

    @Override
    public String encode() {
        return this.serialize() + "," + this.card;
    }

    @Override
    public void decode(String line) {
        line = this.deserialize(line);
        // Drops the first character of the text that deserialize leaves and keeps what comes
        // before the next comma.
        this.card = new StringTokenizer(line.substring(1), ",").nextToken();
    }
}
