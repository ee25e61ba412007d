package com.google.googlenav.ui.view.android.rideabout;

/**
 * A single no-argument hook that a view calls when its action happens.
 */
public interface ActionCallback {

  /**
   * Callback used for adding any type of action to a generic view.
   */
  void onAction();

}
