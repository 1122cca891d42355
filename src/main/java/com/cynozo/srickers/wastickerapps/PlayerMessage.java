/*
 * Describes one message for a player target: a type and a payload, plus the window index, position
 * and handler it was built with. Each setter and send first pass !isSent to
 * Checks.Guard.checkState. send marks the message as sent and hands it to the Sender.
 * markAsProcessed is synchronized and wakes any thread waiting on this object's monitor.
 */
package com.cynozo.srickers.wastickerapps;

import android.os.Handler;

public final class PlayerMessage {
    private final Sender sender;

    final Timeline timeline;
    final Target target;
    int type;
    Object payload;
    Handler handler;
    int windowIndex;
    long positionMs;
    boolean deleteAfterDelivery;
    private boolean isSent;
    private boolean isProcessed;
    private boolean isDelivered;

    public PlayerMessage(Sender sender, Target target, Timeline timeline, int defaultWindowIndex,
                         Handler defaultHandler) {
        this.sender = sender;
        this.target = target;
        this.timeline = timeline;
        handler = defaultHandler;
        windowIndex = defaultWindowIndex;
        // Position not set
        positionMs = -9223372036854775807L;
        deleteAfterDelivery = true;
    }

    public final PlayerMessage setType(int type) {
        Checks.Guard.checkState(!isSent);
        this.type = type;
        return this;
    }

    public final PlayerMessage setPayload(Object payload) {
        Checks.Guard.checkState(!isSent);
        this.payload = payload;
        return this;
    }


    public final PlayerMessage send() {
        Checks.Guard.checkState(!isSent);
        // The unset position (Long.MIN_VALUE + 1) is only accepted together with
        // deleteAfterDelivery, which is passed to checkArgument here.
        if (positionMs == -9223372036854775807L) {
            Checks.Guard.checkArgument(deleteAfterDelivery);
        }
        isSent = true;
        sender.sendMessage(this);
        return this;
    }

    public final synchronized boolean isDelivered() {
        return false;
    }

    public final synchronized void markAsProcessed(boolean isDelivered) {
        // Delivery is sticky: once any call passes true, a later call with false does not clear
        // it.
        this.isDelivered = isDelivered | this.isDelivered;
        this.isProcessed = true;
        // Wakes threads blocked in wait() on this message so that they can see isProcessed.
        notifyAll();
    }

    public interface Sender {
        void sendMessage(PlayerMessage message);
    }

    public interface Target {
        void handleMessage(int messageType, Object message) throws PlaybackException;
    }
}
