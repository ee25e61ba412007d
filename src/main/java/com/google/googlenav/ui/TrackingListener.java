/*
 * Told by LocationTracker when tracking switches on and each time it is stopped.
 */
package com.google.googlenav.ui;

public interface TrackingListener {
  public void onTrackingStarted();
  public void onTrackingStopped();
}
