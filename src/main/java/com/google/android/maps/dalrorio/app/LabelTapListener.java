/*
 * Passes a tap on a map label to the current navigation state as a marker tap with only the
 * animation. The tapped marker argument is dropped.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.MapAnimation;
import com.google.android.maps.dalrorio.vector.MapMarker;
import com.google.android.maps.dalrorio.vector.OverlayTapListener;

class LabelTapListener implements OverlayTapListener {
    final UIEventHandler owner;

    LabelTapListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onOverlayTap(MapMarker overlay, MapAnimation animation) {
        owner.navigator.getCurrentState().onMarkerTap(animation);
    }
}
