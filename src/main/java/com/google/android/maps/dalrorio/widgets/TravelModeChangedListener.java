package com.google.android.maps.dalrorio.widgets;

import com.google.android.maps.dalrorio.app.TravelMode;

/**
 * Callback for the travel mode selector.
 */
public interface TravelModeChangedListener {
  /**
   * Called when the user chooses a travel mode.
   *
   * @param travelMode the new travel mode.
   */
  void onTravelModeChanged(TravelMode travelMode);
}
