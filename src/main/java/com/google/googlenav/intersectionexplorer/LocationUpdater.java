/*
 * Recenters the map's layer context on a given point at the explorer's default zoom when run. The
 * explorer posts it to the UI thread whenever the current intersection changes.
 */
package com.google.googlenav.intersectionexplorer;


class LocationUpdater implements Runnable {
  final IntersectionExplorer explorer;
  final geo.GeoPoint location;

  LocationUpdater(IntersectionExplorer creatingExplorer, geo.GeoPoint plierLocation) {
    explorer = creatingExplorer;
    location = plierLocation;
  }

  @Override
  public void run() {
    explorer.locationSource.setCenterAndZoom(location,
            IntersectionExplorer.defaultZoom);
  }
}
