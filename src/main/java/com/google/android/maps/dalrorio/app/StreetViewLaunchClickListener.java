package com.google.android.maps.dalrorio.app;

import android.view.View;

/**
 * Launches street view when the street view launch button is clicked.
 */
class StreetViewLaunchClickListener implements View.OnClickListener {
    final UIEventHandler owner;

    StreetViewLaunchClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    /**
     * launchStreetView may return early with only a warning when no current step exists.
     */
    @Override public void onClick(View v) {
        owner.launchStreetView();
    }
}
