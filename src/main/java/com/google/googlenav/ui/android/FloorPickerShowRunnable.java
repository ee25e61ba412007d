/*
 * A Runnable that holds a floor picker view and a bounds value and passes that value to the view's
 * show method when run, so the call can be deferred.
 */
package com.google.googlenav.ui.android;

import geometry.Bounds;

/**
 * Calls {@link FloorPickerView#show} with the given bounds.
 */
class FloorPickerShowRunnable implements Runnable {

  final FloorPickerView view;
  /**
   * Held until run; the view receives exactly this reference.
   */
  final Bounds floorData;

  FloorPickerShowRunnable(FloorPickerView floorpickerview,
      Bounds floordata) {
    super();
    view = floorpickerview;
    floorData = floordata;
  }

  @Override
  public void run() {
    view.show(floorData);
  }
}
