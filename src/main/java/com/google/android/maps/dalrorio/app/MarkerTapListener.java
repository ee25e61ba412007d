/*
 * Passes a tap on a map marker to the current state's onMarkerTap with only the animation. The
 * marker argument is dropped, exactly as LabelTapListener does.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.MapAnimation;
import com.google.android.maps.dalrorio.vector.MapMarker;
import com.google.android.maps.dalrorio.vector.OverlayTapListener;

class MarkerTapListener
        implements OverlayTapListener {
    final UIEventHandler owner;

    MarkerTapListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onOverlayTap(MapMarker overlay, MapAnimation animation) {
        owner.navigator.getCurrentState().onMarkerTap(animation);
    }
}
