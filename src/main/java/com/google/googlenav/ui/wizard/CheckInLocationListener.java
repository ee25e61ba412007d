/*
 * Waits for a usable location for the check-in dialog. On the first fresh fix it starts a geocode
 * search and a snap-to-place request through the host's request sender. It shows a retry prompt
 * when no fresh fix exists or a source event arrives.
 */
package com.google.googlenav.ui.wizard;

import geo.GeoPoint;
import location2.LocationFix;
import location2.LocationFixListener;
import location2.LocationProvider;

/**
 * A listener that reacts to a new location from the checkin activity.
 */
class CheckInLocationListener implements LocationFixListener {
    final CheckInController host;
    /**
     * Set once requests go out and never cleared in this class, so each listener starts at most
     * one search.
     */
    private volatile boolean busy;

    CheckInLocationListener(CheckInController host) {
        this.host = host;
        busy = false;
    }

    @Override
    public void onLocationChanged(GeoPoint entity, LocationProvider dataPosition) {
        // Updates are ignored when no dialog is showing or a search has already been started.
        if (host.dialog == null || busy) {
            return;
        }

        // The fix is taken from the host, not from the point passed in.
        LocationFix loc = host.getFreshLocation();
        if (loc != null) {
            busy = true;
            host.requestSender.searchAt(loc.getPoint().getLatitudeE6(), loc.getPoint().getLongitudeE6());
            host.requestSender.sendRequest(loc, null);
        } else {
            host.dialog.showRetry(190);
        }
    }

    @Override
    public void onSourceEvent(int field, LocationProvider dataPosition) {
        // Every source event leads to a retry prompt while a dialog exists.
        if (host.dialog != null) {
            host.dialog.showRetry(190);
        }
    }
}
