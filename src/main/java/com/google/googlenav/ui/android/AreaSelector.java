package com.google.googlenav.ui.android;

import android.app.Activity;

/**
 * Picks an area of the map for an activity: the next button, the listener for the area's tiles
 * and the callback for the chosen area are handed in by setup.
 */
public class AreaSelector {
  private final Activity activity;
  private Refreshable nextButton;
  private TileReadyListener tileReadyListener;
  private AreaCallback callback;

  public AreaSelector(Activity activity) {
    this.activity = activity;
  }

  public void setup(Refreshable nextButton, TileReadyListener tileReadyListener,
      AreaCallback callback) {
    this.nextButton = nextButton;
    this.tileReadyListener = tileReadyListener;
    this.callback = callback;
  }
}
