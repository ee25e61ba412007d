package com.google.android.maps.dalrorio.app;

import android.location.Location;

import indoor.tiles.ResourceCacheEntry;
import indoor.tiles.CacheEntryListener;

/**
 * Posts a runnable to set the road name when the road name has loaded
 * if the location has not changed.
 */
class RoadNameListener implements CacheEntryListener {

  final NavigationView view;
  final Location location;
  
  RoadNameListener(NavigationView view, Location location) { 
    this.view = view;
    this.location = location;
  }
  
  @Override
  public void onEntryLoaded(ResourceCacheEntry entry) {
    // Defers the update to the view's message queue instead of running it on the caller's thread.
    view.post(new RoadNameUpdater(this));
  }
}
