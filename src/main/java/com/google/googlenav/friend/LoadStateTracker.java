/*
 * Holds a state of 0, 1 or 2: markLoading sets 1 unless the state is 2, markLoaded sets 2, and
 * reset sets 0, so only reset leaves 2.
 */
package com.google.googlenav.friend;

public class LoadStateTracker {
    private int state = 0;

    public int getState() {
        return this.state;
    }

    public void markLoaded() {
        this.state = 2;
    }

    public void markLoading() {
        if (this.state != 2) {
            this.state = 1;
        }
    }

    public void reset() {
        this.state = 0;
    }
}
