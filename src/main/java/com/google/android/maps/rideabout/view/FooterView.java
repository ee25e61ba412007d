/*
 * Footer contract: fill it from a ride step, show an empty state, or hide it.
 */
package com.google.android.maps.rideabout.view;

import com.google.android.maps.rideabout.app.RideStep;

public interface FooterView {

  void hide();
  
  void update(RideStep step);
  
  void showEmpty();
}
