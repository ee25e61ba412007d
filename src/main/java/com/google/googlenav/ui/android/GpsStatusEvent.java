package com.google.googlenav.ui.android;

import android.view.MotionEvent;

/**
 * Where a touch on {@link AndroidView} falls on the map that the view draws turned by the compass
 * heading: the touch turned back by the heading about the view's centre, in whole pixels.
 */
class GpsStatusEvent {
  private final AndroidView view;

  int x;
  int y;

  GpsStatusEvent(AndroidView view) {
    this.view = view;
  }

  /** Takes the position of the event. */
  void update(MotionEvent event) {
    float centerX = 0.5f * view.getWidth();
    float centerY = 0.5f * view.getHeight();
    // The map is drawn turned by -heading, so a point under the finger lies at +heading.
    double angle = Math.toRadians(view.getCompassRotation());
    float dx = event.getX() - centerX;
    float dy = event.getY() - centerY;
    x = (int) Math.round(centerX + dx * Math.cos(angle) - dy * Math.sin(angle));
    y = (int) Math.round(centerY + dx * Math.sin(angle) + dy * Math.cos(angle));
  }
}
