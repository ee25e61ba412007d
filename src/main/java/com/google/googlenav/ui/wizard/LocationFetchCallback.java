/*
 * Waits for a location fix requested by LocationSearchController.fallbackToLocation. On the first
 * change that finds a recent fix, it starts reverse geocoding and location sharing for that fix.
 * The done flag lets this happen at most once per instance; other events show a retry prompt.
 */
package com.google.googlenav.ui.wizard;

import geo.GeoPoint;

import location2.LocationFix;
import location2.LocationFixListener;
import location2.LocationProvider;

class LocationFetchCallback implements LocationFixListener {
    final LocationSearchController owner;
    private volatile boolean done;

    LocationFetchCallback(LocationSearchController controller) {
        this.owner = controller;
        this.done = false;
    }

    @Override // location2.LocationFixListener
    public void onLocationChanged(GeoPoint geoPoint, LocationProvider locationProvider) {
        // Ignores the point passed in and reads the tracker's recent fix instead.
        if (this.owner.view != null && !this.done) {
            LocationFix recentLocation = this.owner.getRecentLocation();
            if (recentLocation != null) {
                // Set before the calls so that any later change events are ignored.
                this.done = true;
                this.owner.searcher.reverseGeocode(recentLocation.getPoint().getLatitudeE6(), recentLocation.getPoint().getLongitudeE6());
                this.owner.searcher.shareLocation(recentLocation, null);
                return;
            }
            // No fix, or one ten minutes old or older, shows the retry prompt and leaves done
            // false, so a later change can still succeed.
            this.owner.view.showRetry(190);
        }
    }

    @Override // location2.LocationFixListener
    public void onSourceEvent(int i, LocationProvider locationProvider) {
        if (this.owner.view != null) {
            this.owner.view.showRetry(190);
        }
    }
}
