/*
 * Runnable posted from a view that tells the view's MapsActivity the screen was drawn, or logs a
 * message when that activity is null.
 */
package com.google.googlenav.ui.android;

import com.google.android.maps.MapsActivity;
import log.UserEventReporter;

class ScreenDrawnTask implements Runnable {
  final BaseAndroidView view;

  ScreenDrawnTask(BaseAndroidView v) {
    view = v;
  }

  public void run() {
    MapsActivity android = view.activity.getActivity();
    if (android != null) {
      android.screenDrawn();
    } else {
      UserEventReporter.logMessage("AndroidView", 
          "View Activity should be the MapsActivity, but was null");
    }
  }
}
