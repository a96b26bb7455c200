/*
 * Base for moves in this game: it holds the player, a dealt count and a card list, and writes and
 * reads them as comma-separated fields after the header. Subclasses append their own fields to
 * serialize's output and parse them from what deserialize returns.
 */
package com.elvetra.septica.state.moves;

import com.elvetra.cardgame.state.moves.BaseMove;
import com.elvetra.cardgame.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public abstract class Move extends BaseMove {

    public int player = -1;
    public int dealtCount;
    public int cardCount;
    public List<String> cards = new ArrayList();

    /**
     * Format is header,player,dealtCount,cardCount,cards with cards joined by ":". An empty card
     * list writes "_" so the field count stays fixed.
     */
    public String serialize() {
        StringBuilder str = new StringBuilder();
        str.append(this.header()).append(",");
        str.append(this.player).append(",");
        str.append(this.dealtCount).append(",");
        str.append(this.cardCount).append(",");
        // Checks cardCount, not the list, so cards are left out whenever cardCount is 0.
        if (this.cardCount == 0) {
            str.append("_");
        } else {
            str.append(Utils.joinStrings(this.cards, ":"));
        }
        return str.toString();
    }

    public String deserialize(String line) {
        line = this.parseHeader(line);
        StringTokenizer tok = new StringTokenizer(line, ",");

        this.player = Integer.parseInt(tok.nextToken());
        this.dealtCount = Integer.parseInt(tok.nextToken());
        this.cardCount = Integer.parseInt(tok.nextToken());
        if (this.cardCount == 0) {
            // Consumes the _ placeholder written for an empty card list.
            tok.nextToken();
        } else {
            Utils.splitInto(tok.nextToken(), this.cards, ":");
        }
        // Whatever follows the card field goes back to the subclass.
        return Utils.nextTokenOrEmpty(tok);
    }
}
