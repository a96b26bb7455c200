/*
 * Made only through create and Builder.build, since the constructor is private; each build gives a
 * new message of type Notice with the builder's title and text.
 */
package com.elvetra.cardgame.messaging.message;

/**
 * Asks the screen to show a notice.
 */
public class NoticeMessage extends Message {
    public final String title;
    public final String text;

    private NoticeMessage(String title, String text) {
        super("Notice");
        this.title = title;
        this.text = text;
    }

    public static Builder create(String title, String text) {
        return new Builder(title, text);
    }

    public static class Builder {
        private final String title;
        private final String text;

        /**
         * Package-private, so outside code gets a builder only from create.
         */
        Builder(String title, String text) {
            this.title = title;
            this.text = text;
        }

        public NoticeMessage build() {
            return new NoticeMessage(title, text);
        }
    }
}
