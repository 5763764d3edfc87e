package com.cyvito.photolab.collagestory.rxbus;

/**
 * Objects sent on the application bus.
 */
public class Events {

    /**
     * A border colour, as a string that Color.parseColor reads.
     */
    public static class Message {
        /**
         * Passed to Color.parseColor by every border subscriber; a string it cannot parse throws
         * there, on the sender's thread.
         */
        private final String message;

        public Message(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
