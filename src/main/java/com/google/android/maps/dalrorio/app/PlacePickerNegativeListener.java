/*
 * Cancel button of the place picker; it does the same as cancelling: closes the picker and calls
 * onRouteCleared on the callback.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class PlacePickerNegativeListener implements DialogInterface.OnClickListener {
  final DialogManager manager;
  final RouteListener callback;

  PlacePickerNegativeListener(DialogManager manager,
                              RouteListener callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    manager.dismissPlacePicker();
    callback.onRouteCleared();
  }
}
