/*
 * Handles a pick in the travel mode selector by setting and applying the mode directly, bypassing
 * setTravelMode, so the selector is not rebound.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.widgets.TravelModeChangedListener;

class TravelModeChangeListener implements TravelModeChangedListener {
    final DestinationActivity activity;
    TravelModeChangeListener(DestinationActivity activity) {
      this.activity = activity;
    }
    @Override
    public void onTravelModeChanged(TravelMode travelMode) {
      activity.selectedMode = travelMode;
      activity.applyTravelMode(travelMode);
    }
  }
