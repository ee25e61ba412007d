package com.google.android.maps.dalrorio.widgets;

import android.view.View;

/**
 * Click listener on the overall travel mode selector view. When clicked we show the list of
 * available travel modes.
 */
class TravelModeClickListener implements View.OnClickListener {
  final TravelModeSelector selector;
  TravelModeClickListener(TravelModeSelector selector) {
    this.selector = selector;
  }
  /**
   * Any tap on the selector opens the popup, creating it on first use.
   */
  @Override
  public void onClick(View view) {
    selector.showPopup();
  }
}
