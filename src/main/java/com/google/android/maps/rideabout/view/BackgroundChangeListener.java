/*
 * Callback that receives the new bottom background drawable resource id whenever it changes.
 */
package com.google.android.maps.rideabout.view;

public interface BackgroundChangeListener {
  void onBackgroundChanged(int bottomDrawable);
}
