package com.google.android.maps.dalrorio.app;

import geo.GeoPoint;

/**
 * Background thread that populates a {@link NearbyPlacesAdapter} using
 * the location it last reloaded for.
 */
class LocationFetchThread extends Thread {
  final NearbyPlacesAdapter adapter;

  LocationFetchThread(NearbyPlacesAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Reads the fix under the adapter's lock and populates outside it. No location yet gives
   * a null fix.
   */
  @Override
  public void run() {
    DestinationListAdapter.setUiThreadPriority();
    GeoPoint loc;
    synchronized(adapter) {
      loc = (adapter.listener == null)
          ? null
              : adapter.listener.toE6Point();
    }

    adapter.populate(loc, null, null);
  }
}
