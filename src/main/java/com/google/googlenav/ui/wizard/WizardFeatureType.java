/*
 * Three wizard features, each able to test its own membership in an EnumSet.
 */
package com.google.googlenav.ui.wizard;

import java.util.EnumSet;

public enum WizardFeatureType {
  VIBRATION, VOICE, RINGTONE;
  
  public boolean isIn(EnumSet set) {
    return set.contains(this);
  }
}
