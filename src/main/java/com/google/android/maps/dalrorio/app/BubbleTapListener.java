/*
 * Routes bubble taps to the current navigation state as a marker long press. A null animation is
 * ignored, and dismissals do nothing.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.MapAnimation;

class BubbleTapListener
    implements com.google.android.maps.dalrorio.vector.BubbleTapListener {
    final UIEventHandler owner;

    BubbleTapListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onBubbleTap(MapAnimation animation) {
        if (animation != null) {
            owner.navigator.getCurrentState().onMarkerLongPress(animation);
        }
    }

    @Override
    public void onBubbleDismiss(MapAnimation animation) {
    }
}
