package com.google.googlenav.capabilities;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks whether the device can do what the app's phone features need: placing calls.
 */
public class CapabilityChecker {
  private static final CapabilityChecker INSTANCE = new CapabilityChecker();

  public static CapabilityChecker getInstance() {
    return INSTANCE;
  }

  /** True if the device has telephony, so numbers can be dialed. */
  public boolean check(Context context) {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
  }
}
