/*
 * Receives search results from the FriendLocationController that LocationSearchController
 * registers it with, and pushes them into the LocationSearchView. Both callbacks do nothing once
 * the controller's view is null, as it is after the dialog is dismissed.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.GeocodeResult;

import java.util.List;

class ControllerListener implements LocationResultCallback {
    final LocationSearchController owner;

    ControllerListener(LocationSearchController controller) {
        this.owner = controller;
    }

    @Override // com.google.googlenav.ui.wizard.LocationResultCallback
    public void onLocations(List results) {
        if (this.owner.view != null) {
            this.owner.view.setResults(results);
            this.owner.view.enableFirstAudience();
            this.owner.view.refreshAudiences();
        }
    }

    @Override // com.google.googlenav.ui.wizard.LocationResultCallback
    public void onLocation(GeocodeResult result) {
        // A null result changes nothing, so any earlier footer and lastResult stay.
        if (this.owner.view != null && result != null) {
            this.owner.view.setFooterText(result.getDescription());
            this.owner.view.setHelpEnabled(true);
            // Kept so onAddressEntered can hand the latest geocode result to the invite step.
            this.owner.lastResult = result;
        }
    }
}
