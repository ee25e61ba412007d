/*
 * Three travel modes: none, transit and walking.
 */
package com.google.googlenav.ui.view.android.rideabout;

public enum TravelMode {
  NONE, TRANSIT, WALK
}
