/*
 * On cancel of the place picker, closes it through DialogManager and calls onRouteCleared; the
 * callback must be non-null.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class PlacePickerCancelListener implements DialogInterface.OnCancelListener {
  final DialogManager manager;
  final RouteListener callback;

  PlacePickerCancelListener(DialogManager manager,
                            RouteListener callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    manager.dismissPlacePicker();
    callback.onRouteCleared();
  }
}
