/*
 * A preference whose value follows LocationTracker.isCompassAccurate(): 0 when accurate, 1
 * otherwise. A 1 is stored without listing its label in the dialog.
 */
package com.google.googlenav.ui;

import com.google.googlenav.StringResources;

class WifiCrippledPref extends CrippledPref {
  final LocationTracker settings;

  WifiCrippledPref(CrippledPrefsManager owner, String key, LocationTracker settings) {
    super(owner, key);
    this.settings = settings;
  }

  @Override
  protected String getLabel() {
    return StringResources.getString(613);
  }

  @Override
  protected int computeValue() {
    return LocationTracker.isCompassAccurate() ? 0 : 1;
  }
}
