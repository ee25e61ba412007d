package com.google.googlenav.ui.wizard;

import location2.LocationProvider;

/**
 * A deferred Runnable for reporting a location error code.
 */
class IndexResultRunnable implements Runnable {
    final LocationRequestCallback owner;
    final int index;
    final LocationProvider data;

    /**
     * Creates a new runnable for the given code and a LocationProvider.
     */
    IndexResultRunnable(LocationRequestCallback owner,
            int index,
            LocationProvider data) {
        this.owner = owner;
        this.index = index;
        this.data = data;
    }

    @Override
    public void run() {
        // Passes the stored error code and provider unchanged to the owner's delegate when the
        // runnable is run.
        owner.delegate.onSourceEvent(index, data);
    }
}
