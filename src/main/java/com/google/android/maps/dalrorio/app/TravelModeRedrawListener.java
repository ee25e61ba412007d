/*
 * Passes a travel-mode change from the selector to the activity: it stores the mode, applies it,
 * then invalidates a view so that it redraws.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.widgets.TravelModeChangedListener;

class TravelModeRedrawListener implements TravelModeChangedListener {

    final DestinationViewHelper helper;

    TravelModeRedrawListener(DestinationViewHelper destinationviewhelper) {
        helper = destinationviewhelper;
    }

    @Override
    public void onTravelModeChanged(TravelMode travelmode) {
        helper.activity.selectedMode = travelmode;
        helper.activity.applyTravelMode(travelmode);
        helper.activity.findViewById(0x7f1000d0).invalidate();
    }

}
