package com.google.googlenav.ui.view.android;

import android.app.Activity;

/**
 * Keeps the activity that shows the map, set up when its map UI is built.
 */
public class ActivityHelper {
  private static Activity activity;

  public static void setup(Activity mapsActivity) {
    activity = mapsActivity;
  }
}
