/*
 * Encodes a game message as the pipe-joined header, a comma and the body, and decodes it by
 * cutting at the first comma. Subclasses extend both header and readHeader, one writing and the
 * other reading their fields in the same order, so the two must change together.
 */
package com.elvetra.cardgame.protocol.messages;

/**
 * A message of one game. On the wire its header is GM|type|gameId|requestId|messageId|version;
 * subclasses add header fields, and what follows the first comma is the body.
 */
public class GameMessage {
    public static final String PREFIX = "GM";
    protected static final String SEP = "|";

    public String type;
    public String gameId = "";
    public int requestId;
    public int messageId;
    public int version;
    /** The message's text after the header: a state, a result, or a seat and names. */
    public String body = "";

    public GameMessage() {
    }

    public GameMessage(String type) {
        this.type = type;
    }

    public static boolean isGameMessage(String text) {
        return text.startsWith(PREFIX + SEP);
    }

    /**
     * Reads the type from a message's wire text.
     */
    public static String typeOf(String text) {
        // The limit 3 stops splitting after the type, so GM|Join|g1|... gives Join without reading
        // the other fields.
        return text.split("\\|", 3)[1];
    }

    public String header() {
        return PREFIX + SEP + type + SEP + gameId + SEP + requestId + SEP + messageId + SEP + version;
    }

    /**
     * Reads the header and returns the rest of the line, starting at its first comma.
     */
    public String parseHeader(String line) {
        // Cuts at the first comma, so the body may hold commas but the header fields never may.
        int end = line.indexOf(',');
        String head = end < 0 ? line : line.substring(0, end);
        readHeader(head.split("\\|", -1));
        // The rest keeps its leading comma; decode strips it.
        return end < 0 ? "" : line.substring(end);
    }

    protected int readHeader(String[] fields) {
        type = fields[1];
        gameId = fields[2];
        requestId = Integer.parseInt(fields[3]);
        messageId = Integer.parseInt(fields[4]);
        version = Integer.parseInt(fields[5]);
        // Returns the index of the next field, so a subclass reads its own fields from there.
        return 6;
    }

    public String encode() {
        return header() + "," + body;
    }

    public void decode(String line) {
        // Expects the comma that encode writes: GM|Finish|g|1|2|3,x gives body x.
        body = parseHeader(line).substring(1);
    }
}
