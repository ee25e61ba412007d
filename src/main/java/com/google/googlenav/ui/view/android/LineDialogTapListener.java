/*
 * A gesture listener that selects the station under a touch-down. It does this only when the touch
 * lies within stationRadius of the schematic's centre line vertically and a station index is
 * found. It always returns false, even after making a selection.
 */
package com.google.googlenav.ui.view.android;

import android.view.GestureDetector;
import android.view.MotionEvent;

class LineDialogTapListener extends GestureDetector.SimpleOnGestureListener {
  final LineDialogSchematicView view;

  LineDialogTapListener(LineDialogSchematicView view) {
    this.view = view;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    if (Math.abs(e.getY() - view.centerY) < view.stationRadius) {
      // Detected touch on the center line.
      int hit = view.getStationIndexAt(e.getX(), view.stationRadius);
      if (hit != -1) {
        view.setSelectedStationIndex(hit);
      }
    }
    return false;
  }
}
