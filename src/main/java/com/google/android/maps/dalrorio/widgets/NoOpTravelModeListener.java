package com.google.android.maps.dalrorio.widgets;

import com.google.android.maps.dalrorio.app.TravelMode;

/**
 * No operation implementation of the travel mode listener.
 */
final class NoOpTravelModeListener implements TravelModeChangedListener {
  /**
   * Ignores the chosen mode; this is the selector's default listener.
   */
  @Override
  public void onTravelModeChanged(TravelMode travelMode) {}
}
