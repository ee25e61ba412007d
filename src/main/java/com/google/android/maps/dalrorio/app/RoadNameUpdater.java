package com.google.android.maps.dalrorio.app;

/**
 * Updates the road name if the view's location is still the one the
 * road name was requested for.
 */
class RoadNameUpdater implements Runnable {

  final RoadNameListener outer;

  RoadNameUpdater(RoadNameListener listener) {
    this.outer = listener;
  }

  @Override
  public void run() {
    // Compares identity: a newer Location object skips the update, even with equal coordinates.
    if (this.outer.view.lastLocation == this.outer.location) {
      outer.view.setCurrentRoadName(outer.view.lastLocation);
    }
  }
}
