package com.google.android.maps.dalrorio.app;

import geo.GeoPoint;

/**
 * Background thread that populates a {@link NearbyPlacesAdapter} using
 * the last fix of its place source.
 */
class LocationFetchThread extends Thread {
  final NearbyPlacesAdapter adapter;

  LocationFetchThread(NearbyPlacesAdapter adapter2) {
    adapter = adapter2;
  }

  /**
   * Reads the fix under the adapter's lock and populates outside it. A missing place source gives
   * a null fix.
   */
  @Override
  public void run() {
    DestinationListAdapter.setUiThreadPriority();
    GeoPoint loc;
    synchronized(adapter) {
      loc = (adapter.placeSource == null)
          ? null
              : adapter.placeSource.getLastFix();
    }

    adapter.populate(loc, null, null);
  }
}
