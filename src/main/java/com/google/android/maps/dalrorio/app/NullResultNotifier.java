package com.google.android.maps.dalrorio.app;

import app.dalrorio.DalroRioLocation;

class NullResultNotifier implements Runnable {
  
  final NearbyPlacesAdapter adapter;
  
  NullResultNotifier(NearbyPlacesAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void run() {
    // The cast fixes which onLocationChanged signature the null argument binds to.
    adapter.onLocationChanged((DalroRioLocation) null);
  }
  
}
