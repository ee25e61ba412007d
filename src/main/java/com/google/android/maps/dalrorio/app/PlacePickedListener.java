/*
 * On a row click, closes the place picker and reports the chosen segment. which indexes places
 * directly, which holds because the picker's adapter lists every place and no extra row.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

import directions2.RouteSegment;

class PlacePickedListener implements DialogInterface.OnClickListener {
  final DialogManager manager;
  final RouteListener callback;
  final RouteSegment[] places;

  PlacePickedListener(DialogManager manager,
                      RouteListener callback,
                      RouteSegment[] places) {
    this.manager = manager;
    this.callback = callback;
    this.places = places;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    manager.dismissPlacePicker();
    callback.onRouteChanged(places[which]);
  }
}
