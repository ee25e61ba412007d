/*
 * A preference whose value comes from the tracker's fix: computeValue gives 0 with an accurate fix
 * and 1 otherwise. A 1 is stored silently and left out of the dialog.
 */
package com.google.googlenav.ui;

import com.google.googlenav.StringResources;

class LbsCrippledPref extends CrippledPref {
  final LocationTracker settings;

  LbsCrippledPref(CrippledPrefsManager owner, String key, LocationTracker settings) {
    super(owner, key);
    this.settings = settings;
  }

  @Override
  protected String getLabel() {
    return StringResources.getString(612);
  }

  @Override
  protected int computeValue() {
    return settings.hasAccurateFix() ? 0 : 1;
  }
}
