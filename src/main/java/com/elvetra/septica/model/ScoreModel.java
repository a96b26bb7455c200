/*
 * Score model for two players, holding totals and last scores from the base class plus the current
 * scores kept here. It writes them as one semicolon-separated line headed MODEL_RESULT, with the
 * current scores appended as a CURRENT_RESULT section, and reads lines back in the same field
 * order. toMap, fromMap and getKeys cover only totals and last scores.
 */
package com.elvetra.septica.model;

import com.elvetra.cardgame.common.logging.Logger;
import com.elvetra.cardgame.model.BaseScore;
import com.elvetra.cardgame.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ScoreModel extends BaseScore {

    /**
     * Indexed by player, 0 or 1.
     */
    public int[] currentScores = new int[2];

    @Override
    public String toResultString() {
        StringBuilder str = new StringBuilder();
        // Layout: MODEL_RESULT;total0;total1;last0;last1;CURRENT_RESULT;current0;current1;
        str.append("MODEL_RESULT").append(";");
        str.append(this.totalScores[0]).append(";").append(this.totalScores[1]).append(";");
        str.append(this.lastScores[0]).append(";").append(this.lastScores[1]).append(";");
        str.append(this.serializeCurrent());
        return str.toString();
    }

    public String serializeCurrent() {
        StringBuilder str = new StringBuilder();
        str.append("CURRENT_RESULT").append(";");
        str.append(this.currentScores[0]).append(";").append(this.currentScores[1]).append(";");
        return str.toString();
    }

    public String parseCurrent(String line) {
        StringTokenizer tok = new StringTokenizer(line, ";");
        // Skips the section tag before the two numbers.
        tok.nextToken();
        this.currentScores[0] = (int) Utils.parseLongToken(tok, ";");
        this.currentScores[1] = (int) Utils.parseLongToken(tok, ";");
        return Utils.nextTokenOrEmpty(tok);
    }

    @Override
    public String parseResult(String line) {
        Logger.debug("MODEL_RESULT", line);

        StringTokenizer tok = new StringTokenizer(line, ";");
        // The first token is the MODEL_RESULT tag and is discarded; the next four fill the totals
        // and then the last scores, matching toResultString, and the token after them goes on to
        // parseCurrent.
        tok.nextToken();
        this.totalScores[0] = (int) Utils.parseLongToken(tok, ";");
        this.totalScores[1] = (int) Utils.parseLongToken(tok, ";");
        this.lastScores[0] = (int) Utils.parseLongToken(tok, ";");
        this.lastScores[1] = (int) Utils.parseLongToken(tok, ";");
        return this.parseCurrent(Utils.nextTokenOrEmpty(tok));
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap();

        map.put("TOTAL_SCORE_PLAYER_0", String.valueOf(this.totalScores[0]));
        map.put("TOTAL_SCORE_PLAYER_1", String.valueOf(this.totalScores[1]));
        map.put("LAST_SCORE_PLAYER_0", String.valueOf(this.lastScores[0]));
        map.put("LAST_SCORE_PLAYER_1", String.valueOf(this.lastScores[1]));

        return map;
    }

    @Override
    public void fromMap(Map<String, String> map) {
        // Each key is read with 0 passed as the fallback value.
        this.totalScores[0] = Utils.parseIntOr(map.get("TOTAL_SCORE_PLAYER_0"), 0);
        this.totalScores[1] = Utils.parseIntOr(map.get("TOTAL_SCORE_PLAYER_1"), 0);
        this.lastScores[0] = Utils.parseIntOr(map.get("LAST_SCORE_PLAYER_0"), 0);
        this.lastScores[1] = Utils.parseIntOr(map.get("LAST_SCORE_PLAYER_1"), 0);

    }
    @Override
    public List<String> getKeys() {
        // The same four keys, in the same pairs, that toMap writes.
        List<String> list = new ArrayList();
        list.add("TOTAL_SCORE_PLAYER_0");
        list.add("TOTAL_SCORE_PLAYER_1");
        
        list.add("LAST_SCORE_PLAYER_0");
        list.add("LAST_SCORE_PLAYER_1");
        return list;
    }

}
