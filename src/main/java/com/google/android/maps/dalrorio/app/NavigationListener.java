package com.google.android.maps.dalrorio.app;

import app.dalrorio.DalroRioLocation;

/**
 * Interface for listeners that want to be notified of state or location changes
 * in the navigation system.
 */
public interface NavigationListener {
  /**
   * navigationState is a plain int code; this interface defines no values for it.
   */
  void onStateChanged(int navigationState);
  void onLocationChanged(DalroRioLocation location);
}
