/*
 * Move with no fields of its own: its type is DoNotPlay, and encode and decode use only the shared
 * Move format.
 */
package com.elvetra.septica.state.moves;

public class DoNotPlayMove extends Move {

    public DoNotPlayMove() {
        this.type = "DoNotPlay";
    }

    @Override
    public String encode() {
        return this.serialize();
    }

    @Override
    public void decode(String line) {
        this.deserialize(line);
    }
}
