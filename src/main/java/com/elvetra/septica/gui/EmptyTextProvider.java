/*
 * Supplies empty text for every value passed to getText.
 */
package com.elvetra.septica.gui;

import com.elvetra.cardgame.gui.TextProvider;

public class EmptyTextProvider implements TextProvider {

	@Override
	public String getText(int value) {
		return "";
	}

}
