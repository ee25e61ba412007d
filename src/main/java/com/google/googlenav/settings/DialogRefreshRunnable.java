/*
 * Recreates dialog 2 only while the activity is marked resumed, checking and acting under its
 * stateLock.
 */
package com.google.googlenav.settings;

/** Refresh the dialog if the activity is resumed. */
class DialogRefreshRunnable implements Runnable {
  final MapTileSettingsCallback parent;

  DialogRefreshRunnable(MapTileSettingsCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    synchronized (parent.activity.stateLock) {
      if (parent.activity.resumed) {
        // Removing the dialog first makes showDialog build a new one instead of reusing the cached
        // instance.
        parent.activity.removeDialog(2);
        parent.activity.showDialog(2);
      }
    }
  }
}
