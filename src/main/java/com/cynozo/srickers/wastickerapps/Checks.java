/*
 * Static-only helpers that throw an exception with no message when a condition is false; neither
 * class can be instantiated.
 */
package com.cynozo.srickers.wastickerapps;

/**
 * Argument and state checks used by the unused PlayerMessage copy.
 */
final class Checks {
    private Checks() {
    }

    static final class Guard {
        private Guard() {
        }

        /**
         * Throws IllegalStateException for a bad object state, while checkArgument below throws
         * IllegalArgumentException for a bad parameter.
         */
        static void checkState(boolean expression) {
            if (!expression) {
                throw new IllegalStateException();
            }
        }

        static void checkArgument(boolean expression) {
            if (!expression) {
                throw new IllegalArgumentException();
            }
        }
    }
}
