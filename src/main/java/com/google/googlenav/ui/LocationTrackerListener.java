/*
 * Viewport listener that stops tracking on a user pan, using needsRedraw to skip moves the tracker
 * made itself.
 */
package com.google.googlenav.ui;

import geo.ViewportListener;

/*package*/ class LocationTrackerListener implements ViewportListener {
  final LocationTracker tracker;
  LocationTrackerListener(LocationTracker tracker) {
    this.tracker = tracker;
  }
  @Override
  public void onViewportChanged(boolean centerChanged, boolean map_zoom,
      boolean move, int screenX, int screenY) {
    if (!tracker.needsRedraw) {
      // The map was moved manually, so tracking pauses.
      if (centerChanged) {
        tracker.logPauseEvent();
        tracker.stopTracking();
      }
    }
    // Cleared on every change, so only the first change after a tracker move is skipped.
    tracker.needsRedraw = false;
  }

  @Override
  public void onRemoved() {}
}
