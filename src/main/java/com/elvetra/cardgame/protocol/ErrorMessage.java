/*
 * Writes and reads the ERR line; the one-argument constructor gives an empty text and request id
 * 0.
 */
package com.elvetra.cardgame.protocol;

/**
 * An error answered to one client: ERR|code|text|requestId.
 */
public class ErrorMessage {
    public static final String PREFIX = "ERR|";

    public final ErrorCode code;
    public final String text;
    public final int requestId;

    public ErrorMessage(ErrorCode code) {
        this(code, "", 0);
    }

    public ErrorMessage(ErrorCode code, String text, int requestId) {
        this.code = code;
        this.text = text;
        this.requestId = requestId;
    }

    public String serialize() {
        return PREFIX + code.name() + "|" + text + "|" + requestId;
    }

    public static ErrorMessage parse(String line) {
        // The -1 limit keeps empty fields, so ERR|ACCESS_DENIED||0 splits into four fields with an
        // empty text; an unknown code name or a missing field throws.
        String[] fields = line.split("\\|", -1);
        return new ErrorMessage(ErrorCode.valueOf(fields[1]), fields[2], Integer.parseInt(fields[3]));
    }
}
