package com.google.googlenav.settings;

import android.content.Intent;
import android.preference.PreferenceActivity;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.ui.UiHost;

/**
 * A subclass of a PreferenceActivity, intended for use by
 * activities launched within the MapsActivity's stack.
 */
public class GmmPreferenceActivity extends PreferenceActivity {

  /**
   * Set only by redirectToMapsIfNeeded when the app is initialized; subclasses call that first in
   * onCreate.
   */
  protected UiHost mapView;

  /**
   * Checks if the application is initialized. If it is not, redirects to
   * MapsActivity and finishes this instance.
   *
   * @return true if the Activity was redirected, false otherwise.
   */
   protected boolean redirectToMapsIfNeeded() {
    if (!AndroidGmmApplicationDelegate.isInitialized()) {
      Intent intent = new Intent(this, MapsActivity.class);
      startActivity(intent);
      // Finishing removes this screen, so going back from the maps screen does not return to it.
      finish();
      return true;
    } else {
      mapView = AndroidGmmApplicationDelegate.getInstance().getAppController().getMapState();
      return false;
    }
  }

}
