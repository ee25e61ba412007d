/*
 * Handles any change of the compass overlay by calling the owner's showRouteSummary, which passes
 * a compass click to the current navigation state.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.OverlayListener;
import com.google.android.maps.dalrorio.vector.VectorOverlay;

class CompassTapListener implements OverlayListener {
    final UIEventHandler owner;

    CompassTapListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onOverlayChanged(VectorOverlay overlay) {
        owner.showRouteSummary();
    }
}
