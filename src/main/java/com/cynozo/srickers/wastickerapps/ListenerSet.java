/*
 * Holds an ordered, duplicate-free array of Listener references, plus several numeric state fields
 * that reset restores to their starting values. addListener appends by identity and doubles the
 * array when it is full. removeListener shifts the later entries down to close the gap.
 * dispatchEvent calls each registered listener's handler with the given listener and then empties
 * the set, so a registration fires at most once per dispatch.
 */
package com.cynozo.srickers.wastickerapps;

import java.util.Arrays;

public final class ListenerSet {
    public int lastIndex = -1;

    int flags;

    public int mode;

    private int size;

    int index;

    public float weight;

    public int count;

    public ListenerSet(int flags) {
        super();
        this.index = -1;
        this.count = 0;
        this.values = new float[7];
        this.listeners = new Listener[8];
        this.size = 0;
        this.mode = 0;
        this.flags = flags;
    }

    private String label;
    private Listener[] listeners;

    public final void addListener(Listener listener) {
        int i = 0;

        // The comparison is by identity, not equals: the same object added twice is kept once,
        // while two equal but distinct objects are both stored.
        while (i < this.size) {
            if (this.listeners[i] == listener) {
                return;
            }

            i++;
        }

        // Capacity doubles when the array is full, e.g. from 8 to 16 when a ninth listener is
        // added.
        if (this.size >= this.listeners.length) {
            this.listeners = Arrays.copyOf(this.listeners, this.listeners.length << 1);
        }

        this.listeners[this.size] = listener;
        this.size += 1;
    }

    public final void removeListener(Listener listener) {
        int j = this.size;
        int i = 0;

        while (i < j) {
            if (this.listeners[i] == listener) {
                int k = 0;

                // Moves the j - i - 1 entries after the match one slot to the left; e.g. with size
                // 4 and a match at 1, slots 2 and 3 are copied into 1 and 2. Only the first match
                // is removed, and an unknown listener leaves the set unchanged.
                while (k < j - i - 1) {
                    this.listeners[i + k] = this.listeners[i + k + 1];
                    k++;
                }

                this.size -= 1;
                return;
            }
            i++;
        }

    }

    public final void dispatchEvent(Listener listener) {
        int i = 0;

        for (int j = this.size; i < j; i++) {
            this.listeners[i].handler.update(this.listeners[i], listener, false);
        }

        // Clearing the set after the loop means a listener must be added again to receive the next
        // dispatch.
        this.size = 0;
    }

    public final void reset() {
        this.label = null;
        this.flags = StateFlags.STATE_FOURTH;
        this.count = 0;
        this.lastIndex = -1;
        this.index = -1;
        this.weight = 0.0F;
        this.size = 0;
        this.mode = 0;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append((String) null);
        return builder.toString();
    }

    float[] values;

    public static final class StateFlags {
        public static final int STATE_FIRST = 1;
        public static final int STATE_SECOND = 3;
        public static final int STATE_THIRD = 4;
        public static final int STATE_FOURTH = 5;

        private static int state = 2;

        static {
            int[] states = new int[5];
            states[0] = 1;
            states[1] = 2;
            states[2] = 3;
            states[3] = 4;
            states[4] = 5;
        }

        protected StateFlags() {
        }
    }
}
