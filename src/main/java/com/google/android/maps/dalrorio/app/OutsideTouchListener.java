/*
 * Touch listener that ends touch interception when a touch lands outside the map view's area.
 */
package com.google.android.maps.dalrorio.app;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {

  final UIEventHandler controller;

  OutsideTouchListener(UIEventHandler controller) {
    this.controller = controller;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    boolean result = false;
    // Touches inside the map return false, so they pass on unconsumed.
    if (!controller.mapView.containsPoint(event.getX(), event.getY())) {
      controller.disableTouchInterception();

      // Consume the touch.
      result = true;
    }
    return result;
  }

}
