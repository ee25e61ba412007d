/*
 * Deferred task that refreshes the location tracker's state and then the layer manager's location
 * overlay, provided the host's location provider is enabled and already has a fix.
 */
package com.google.googlenav.ui;

import com.google.googlenav.DeferredTask;
import location2.LocationFix;

class RefreshSelectionTask extends DeferredTask {

    final UiHost host;

    RefreshSelectionTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void execute() {
        // Nothing is pushed until the provider is enabled and has a fix.
        if (!this.host.locationProvider.isEnabled()) {
            return;
        }
        LocationFix fix = this.host.locationProvider.getLastFix();
        if (fix == null) {
            return;
        }
        this.host.getLocationTracker().refreshState();
        // Without a layer manager the tracker is still refreshed; only the overlay update is
        // skipped.
        if (this.host.getLayerManager() == null) {
            return;
        }
        this.host.getLayerManager().updateLocationOverlay();
    }
}
