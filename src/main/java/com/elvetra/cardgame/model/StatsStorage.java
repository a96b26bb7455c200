/*
 * Loads and saves statistics as strings in a private shared-preferences file, one key per
 * StatName, named by the enum constant.
 */
package com.elvetra.cardgame.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Keeps statistics in the shared preferences of the given name, one entry a statistic.
 */
public class StatsStorage {
    public static <T extends Statistics> T load(Context context, Class<T> type, String name) {
        final T stats;
        try {
            // The type needs a no-argument constructor; any reflection failure is rethrown as
            // IllegalArgumentException naming the type.
            stats = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        for (StatName stat : StatName.values()) {
            String value = prefs.getString(stat.name(), null);
            // Keys missing from the file stay out of the map, so getValue reads them as 0.
            if (value != null) {
                stats.values.put(stat, value);
            }
        }
        return stats;
    }

    public static void save(Context context, Statistics stats, String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<StatName, String> entry : stats.values.entrySet()) {
            editor.putString(entry.getKey().name(), entry.getValue());
        }
        // apply writes in the background; keys absent from stats are left in the file as they
        // were, not removed.
        editor.apply();
    }
}
