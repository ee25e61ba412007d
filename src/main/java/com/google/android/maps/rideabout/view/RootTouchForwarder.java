package com.google.android.maps.rideabout.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A listener assigned to a background view to forward all touch events
 * to the foreground view.
 */
class RootTouchForwarder implements View.OnTouchListener {
  
  final RideaboutViewController controller;
  final View targetView;
  
  RootTouchForwarder(RideaboutViewController controller, View targetView) {
    this.controller = controller;
    this.targetView = targetView;
  }

  /**
   * Returns whether the target consumed the event, so the root reports a touch as handled only
   * when the switcher did.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return targetView.dispatchTouchEvent(event);
  }
}
