/*
 * Score screen shown as a dialog. show builds a fresh dialog from the score_dialog layout each
 * time and binds its two-slot label arrays. It then lets the subclass fill in names and scores
 * before showing it.
 */
package com.elvetra.cardgame.dialogs.score;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.elvetra.cardgame.R;
import com.elvetra.cardgame.ui.screen.Screen;

/**
 * The scores of a round in a dialog: a name and a score for each side, and partners' names.
 */
public abstract class ScoreDialog extends Screen {
    /**
     * Index 0 and 1 are the two sides; the arrays are null until show runs.
     */
    protected TextView[] scoreLabels;
    protected TextView[] nameLabels;
    protected TextView[] partnerLabels;

    protected abstract void updateScores();

    protected abstract void bindNames(Activity dlg);

    @Override
    public void show(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.score_dialog);
        scoreLabels = new TextView[] { dialog.findViewById(R.id.score_0), dialog.findViewById(R.id.score_1) };
        nameLabels = new TextView[] { dialog.findViewById(R.id.name_0), dialog.findViewById(R.id.name_1) };
        partnerLabels = new TextView[] { dialog.findViewById(R.id.partner_0), dialog.findViewById(R.id.partner_1) };
        // Names are bound before scores are filled in, and both happen before the dialog appears.
        bindNames(activity);
        updateScores();
        dialog.show();
    }
}
