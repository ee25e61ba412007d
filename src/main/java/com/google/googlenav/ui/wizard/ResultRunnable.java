package com.google.googlenav.ui.wizard;

import geo.GeoPoint;
import location2.LocationProvider;

/**
 * A deferred Runnable for passing on a location result.
 */
class ResultRunnable implements Runnable {
    final LocationRequestCallback owner;
    final GeoPoint entity;
    final LocationProvider dataPosition;

    /**
     * Creates a new runnable for the given location result.
     */
    ResultRunnable(LocationRequestCallback owner,
            GeoPoint entity,
            LocationProvider dataPosition) {
        this.owner = owner;
        this.entity = entity;
        this.dataPosition = dataPosition;
    }

    /**
     * Runs whenever it is posted, and passes the stored location and provider unchanged to the
     * owner's delegate.
     */
    @Override
    public void run() {
        owner.delegate.onLocationChanged(entity, dataPosition);
    }
}
