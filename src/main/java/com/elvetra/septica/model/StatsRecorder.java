/*
 * Records finished-game statistics for the local player from the last scores on the client's score
 * board. Local games are split by subGame, with 0 going into the single stats and 1 into the
 * double stats, while online games go into the multiplayer stats along with the rating.
 * getCategoryName and getStats expose subGame 0 as singleplayer and 2 as multiplayer.
 */
package com.elvetra.septica.model;

import com.elvetra.cardgame.gui.table.ClientModel;
import com.elvetra.cardgame.model.BaseStats;
import com.elvetra.cardgame.model.StatName;
import com.elvetra.septica.logic.MoveStrategy;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatsRecorder extends BaseStats {

    @Override
    public void recordLocalGame(final int subGame, int player, ClientModel game) {
        // A negative player records nothing.
        if(player>=0) {
        int[] points = ((ScoreModel) game.getScoreBoard()).lastScores;
        // Index of the other player, used to compare the two last scores.
        final int other = MoveStrategy.opponentOf(player);

        // Any subGame other than 0 or 1 records nothing.
        if (subGame == 0) {
            increment(StatName.TOTAL_GAMES_PLAYED_SINGLE, 1);
            increment(StatName.TOTAL_POINTS_SINGLE, points[player]);
            // A win needs strictly more points: with last scores 50 and 50 neither side's win
            // count moves, while 60 to 40 adds 60 points and one win for player 0.
            if (points[player] > points[other]) {
                increment(StatName.TOTAL_WINS_SINGLE, 1);

            }
            updateMax(StatName.HIGHEST_POINTS_IN_MATCH_SINGLE, points[player]);
        } else if (subGame == 1) {
            increment(StatName.TOTAL_GAMES_PLAYED_DOUBLE, 1);
            increment(StatName.TOTAL_POINTS_DOUBLE, points[player]);
            if (points[player] > points[other]) {
                increment(StatName.TOTAL_WINS_DOUBLE, 1);

            }
            updateMax(StatName.HIGHEST_POINTS_IN_MATCH_DOUBLE, points[player]);
        }
        
        }
    }

    @Override
    public void recordOnlineGame(int rating, int player, ClientModel game) {
        // A negative player records nothing; otherwise the rating is stored as text, replacing the
        // earlier value rather than adding to it, before the multiplayer counts are updated.
        if(player>=0) {
        int[] points = ((ScoreModel) game.getScoreBoard()).lastScores;
        final int other = MoveStrategy.opponentOf(player);

        set(StatName.RATING_MULTIPLAYER, String.valueOf(rating));
        increment(StatName.TOTAL_GAMES_PLAYED_MULTIPLAYER, 1);
        increment(StatName.TOTAL_POINTS_MULTIPLAYER, points[player]);
        if (points[player] > points[other]) {
            increment(StatName.TOTAL_WINS_MULTIPLAYER, 1);

        }
        updateMax(StatName.HIGHEST_POINTS_IN_MATCH_MULTIPLAYER, points[player]);

        }

    }

    @Override
    public String getCategoryName(final int subGame) {
        if (subGame == 0) {
            return "singleplayer";
        } else if (subGame == 2) {
            return "multiplayer";
        }
        // Any other subGame, including 1, gets an empty name.
        return "";
    }

    @Override
    public Map<StatName, String> getStats(int subGame) {
        // LinkedHashMap keeps entries in insertion order, so callers see them in the order they
        // are put below; any other subGame returns an empty map.
        Map<StatName, String> map = new LinkedHashMap<StatName, String>();
        if (subGame == 2) {

            map.put(StatName.RATING_MULTIPLAYER, values.get(StatName.RATING_MULTIPLAYER));
            map.put(StatName.TOTAL_GAMES_PLAYED_MULTIPLAYER, values.get(StatName.TOTAL_GAMES_PLAYED_MULTIPLAYER));
            map.put(StatName.TOTAL_POINTS_MULTIPLAYER, values.get(StatName.TOTAL_POINTS_MULTIPLAYER));
            map.put(StatName.TOTAL_WINS_MULTIPLAYER, values.get(StatName.TOTAL_WINS_MULTIPLAYER));
            map.put(StatName.HIGHEST_POINTS_IN_MATCH_MULTIPLAYER, values.get(StatName.HIGHEST_POINTS_IN_MATCH_MULTIPLAYER));

        } else if (subGame == 0) {

            map.put(StatName.TOTAL_GAMES_PLAYED_SINGLE, values.get(StatName.TOTAL_GAMES_PLAYED_SINGLE));
            map.put(StatName.TOTAL_POINTS_SINGLE, values.get(StatName.TOTAL_POINTS_SINGLE));
            map.put(StatName.TOTAL_WINS_SINGLE, values.get(StatName.TOTAL_WINS_SINGLE));
            map.put(StatName.HIGHEST_POINTS_IN_MATCH_SINGLE, values.get(StatName.HIGHEST_POINTS_IN_MATCH_SINGLE));
        }

        return map;
    }
}
