package com.google.googlenav.intersectionexplorer;

import geo.E6Point;

/**
 * Posted to the UI thread; recenters the map at the default zoom.
 */
class LocationUpdater implements Runnable {
  final IntersectionExplorer explorer;
  final E6Point location;

  LocationUpdater(IntersectionExplorer creatingExplorer, E6Point plierLocation) {
    explorer = creatingExplorer;
    location = plierLocation;
  }

  @Override
  public void run() {
    explorer.locationSource.setCenterAndZoom(location,
            IntersectionExplorer.defaultZoom);
  }
}
