/*
 * Static, stateless helpers for reading tokens, joining card codes or strings, splitting text into
 * a list, parsing an int with a fallback and picking a random index.
 */
package com.elvetra.cardgame.util;

import com.elvetra.cardgame.model.Card;

import java.util.List;
import java.util.StringTokenizer;

public class Utils {
    /**
     * Returns 0 when no token remains, and a non-numeric token throws NumberFormatException.
     * Passing delimiters replaces the tokenizer's delimiter set for later calls as well.
     */
    public static long parseLongToken(final StringTokenizer tokens, final String delimiters) {
        return tokens.hasMoreTokens() ? Long.parseLong(tokens.nextToken(delimiters)) : 0;
    }

    public static String nextTokenOrEmpty(final StringTokenizer tokens) {
        return tokens.hasMoreTokens() ? tokens.nextToken("********") : "";
    }

    public static String joinCards(final List<Card> cards, final String delimiter) {
        final StringBuilder joined = new StringBuilder();
        for (final Card card : cards) {
            joined.append(card.code).append(delimiter);
        }
        // Removes the one character appended last, so delimiter "," with cards A and B gives
        // "A,B"; an empty list stays "".
        if (joined.length() > 0) {
            joined.deleteCharAt(joined.length() - 1);
        }
        return joined.toString();
    }

    public static String joinStrings(final List<String> cards, final String delimiter) {
        final StringBuilder joined = new StringBuilder();
        for (final String card : cards) {
            joined.append(card).append(delimiter);
        }
        if (joined.length() > 0) {
            joined.deleteCharAt(joined.length() - 1);
        }
        return joined.toString();
    }

    public static void splitInto(final String source, final List<String> target, final String delimiters) {
        final StringTokenizer tokens = new StringTokenizer(source, delimiters);
        while (tokens.hasMoreTokens()) {
            target.add(tokens.nextToken());
        }
    }

    /**
     * Any exception, including one for a null value, leaves defaultValue in place, so
     * parseIntOr("x", 5) returns 5.
     */
    public static int parseIntOr(final String value, final int defaultValue) {
        int result = defaultValue;
        try {
            result = Integer.parseInt(value);
        } catch (final Exception e) {
        }
        return result;
    }

    public static int randomBelow(final int n) {
        // For n = 4, Math.random() * 4 lies in [0, 4) and the cast gives 0 to 3. n = 0 returns 0
        // before the modulo could divide by zero.
        return n == 0 ? 0 : (int) (Math.random() * n) % n;
    }
}
