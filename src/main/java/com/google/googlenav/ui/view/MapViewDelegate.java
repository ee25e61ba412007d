/*
 * Keeps a single process-wide delegate in a static field: setInstance replaces it and getInstance
 * returns it, which is null until it is set. Subclasses supply the lifecycle callbacks,
 * visibility, size, footer overlay and step display that callers reach through getInstance.
 */
package com.google.googlenav.ui.view;

import android.content.res.Configuration;

import com.google.android.maps.rideabout.view.FooterView;
import com.google.android.maps.rideabout.view.StepDescriptionDisplay;

public abstract class MapViewDelegate {
  private static MapViewDelegate instance;
  public static void setInstance(MapViewDelegate instance) {
    MapViewDelegate.instance = instance;
  }
  public static MapViewDelegate getInstance() {
    return instance;
  }
  public abstract void refresh();

  public abstract boolean onConfigurationChanged(Configuration newConfig);

  public abstract void onCreate();

  public abstract void show();

  public abstract void hide();

  public abstract void onResume();

  public abstract FooterView getOverlay();

  public abstract StepDescriptionDisplay getController();

  public abstract boolean isVisible();

  public abstract int getWidth();
  
  public abstract int getHeight();
}
