/*
 * Reports the end of a game for the screen held by SepticaApp, asking Rules about that screen's
 * board each time a method is called. Winning is judged for the screen's mySeat. getMessage turns
 * the result into a win or lose string resource, or a neutral end text when the seat is negative.
 * Each request for the score screen builds a new ScoreView.
 */
package com.elvetra.septica.gui;

import android.app.Activity;

import com.elvetra.cardgame.gui.status.GameStatus;
import com.elvetra.cardgame.ui.screen.Screen;
import com.elvetra.septica.R;
import com.elvetra.septica.SepticaApp;
import com.elvetra.septica.model.Rules;
import com.elvetra.septica.score.ScoreView;

public class GameEndStatus extends GameStatus {

	public GameEndStatus(Activity ctx) {
		super(ctx);
	}

	@Override
	public boolean isGameOver() {
	    return Rules.isGameOver(SepticaApp.getGameScreen().getState().getBoard());
	}

	@Override
	public boolean isWon() {
		return Rules.isWinner(SepticaApp.getGameScreen().getState().getBoard(), SepticaApp.getGameScreen().mySeat);
	}

	@Override
	public String getMessage() {
		SepticaTable screen = SepticaApp.getGameScreen();
		String message;
		// A negative mySeat gets the neutral end text instead of win or lose.
		if (screen.mySeat >= 0) {
		    message = SepticaApp.getInstance().getString(Rules.isWinner(screen.getState().getBoard(), screen.mySeat) ? R.string.you_win : R.string.you_lose);
		} else {
		    message = SepticaApp.getInstance().getString(R.string.game_ended);
		}
		return message;
	}

	@Override
	public Screen createScoreScreen() {
	    return new ScoreView();
	}

}
