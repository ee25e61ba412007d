package com.google.android.maps.dalrorio.widgets;

import com.google.android.maps.dalrorio.app.SelectionCallback;
import com.google.android.maps.dalrorio.app.TravelMode;

/**
 * Listens for user interaction with the travel mode popup dialog and updates the travel mode
 * selector accordingly.
 */
class SelectorChangeListener implements SelectionCallback {
  final TravelModeSelector selector;
  SelectorChangeListener(TravelModeSelector selector) {
    this.selector = selector;
  }
  @Override
  public void onItemSelected(Object item) {
    // The cast assumes the popup holds only TravelMode items, as TravelModeAdapter does.
    selector.onModeChosen((TravelMode) item);
  }
}
