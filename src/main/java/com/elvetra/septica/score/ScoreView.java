/*
 * Fills the score dialog from the client's game model. updateScores shows both seats' last-round
 * scores, and bindNames fills the name and partner labels according to the player count.
 */
package com.elvetra.septica.score;

import android.app.Activity;
import android.view.View;

import com.elvetra.cardgame.dialogs.score.ScoreDialog;
import com.elvetra.cardgame.server.PlayerInfo;
import com.elvetra.septica.SepticaApp;
import com.elvetra.septica.model.ScoreModel;
import com.elvetra.septica.gui.ClientGameModel;

public class ScoreView extends ScoreDialog {

    @Override
    protected void updateScores() {
        final ClientGameModel gameState = SepticaApp.getGameScreen().getState();
        final ScoreModel scores = gameState.getBoard();

        for (int i = 0; i < 2; i++) {
            // Both labels stay blank until either seat has a positive last score: 0 and 0 show
            // nothing, while 0 and 3 show "0" and "3".
            if (scores.lastScores[0] > 0 || scores.lastScores[1] > 0) {
                scoreLabels[i].setText(String.valueOf(scores.lastScores[i]));
            } else {
                scoreLabels[i].setText("");
            }
        }
    }

    @Override
    protected void bindNames(final Activity dlg) {
        final ClientGameModel gameState = SepticaApp.getGameScreen().getState();
        final int playerCount = gameState.playerCount;

        for (int i = 0; i < 2; i++) {
            nameLabels[i].setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < 2; i++) {
            // Partner labels are hidden only for two players and filled only for four.
            partnerLabels[i].setVisibility(playerCount == 2 ? View.GONE : View.VISIBLE);
        }

        final PlayerInfo[] players = gameState.players;
        nameLabels[0].setText(players[0].name);
        // With two players the second name comes from players[1], otherwise from players[2], which
        // leaves 1 and 3 as partners.
        nameLabels[1].setText(players[playerCount == 2 ? 1 : 2].name);

        if (playerCount == 4) {
            partnerLabels[0].setText(players[1].name);
            partnerLabels[1].setText(players[3].name);
        }
    }
}
