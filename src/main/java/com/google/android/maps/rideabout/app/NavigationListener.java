package com.google.android.maps.rideabout.app;

/**
 * Hears about the step of transit guidance whenever a new location is taken in.
 */
public interface NavigationListener {

  /**
   * @param onRoute whether the rider is on the route
   * @param modeChanged whether the rider's step changed since the last call
   * @param primary the name of the step
   * @param secondary where the step sets out; empty without a position on the route
   */
  void onStepChanged(boolean onRoute, boolean modeChanged, String primary, String secondary);
}
