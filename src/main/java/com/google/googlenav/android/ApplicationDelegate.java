package com.google.googlenav.android;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Handles delegation of key lifecycle-related callbacks to the proper android components. Clients of
 * this class are required to call its methods at the appropriate time.
 */
public interface ApplicationDelegate {
  void onConfigurationChanged(Configuration configuration);

  /**
   * The shown implementation stops the dispatcher and clears several singletons, while
   * releaseResources only clears cached preferences.
   */
  void shutdown();

  void releaseResources();

  /**
   * Return the currently running activity.
   */
  Activity getActivity();
}
