package com.cynozo.srickers.wastickerapps;

/**
 * Element type of the unused ListenerSet; dispatchEvent calls its handler.
 */
final class Listener {
    Handler handler;

    interface Handler {
        void update(Listener listener, Listener source, boolean removeFromDefinition);
    }
}
