/*
 * Keeps statistic values as text in an enum-keyed map, which iterates in the enum's declaration
 * order; getValue turns one into a number.
 */
package com.elvetra.cardgame.model;

import com.elvetra.cardgame.util.Utils;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stored statistic values, each as text.
 */
public class Statistics {
    public final Map<StatName, String> values = new EnumMap<>(StatName.class);

    /**
     * A value that is missing or not a number reads as 0.
     */
    public int getValue(StatName name) {
        return Utils.parseIntOr(values.get(name), 0);
    }
}
