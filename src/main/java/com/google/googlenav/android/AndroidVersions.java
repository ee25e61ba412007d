package com.google.googlenav.android;

import android.os.Build;

import com.google.googlenav.common.BuildInfo;

public class AndroidVersions {
  /**
   * @return true if this device is running Android 2.3 or later.
   */
  public static boolean isGingerbreadOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
  }

  /**
   * @return true if this device is running Android 3.0 or later and compatibility mode is off.
   */
  public static boolean isHoneycombOrLater() {
    // Compatibility mode makes this false even on Honeycomb devices, unlike the Gingerbread check.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !BuildInfo.isCompatibilityMode();
  }

  /**
   * @return true if this device is running Android 4.0 or later and compatibility mode is off.
   */
  public static boolean isIceCreamSandwichOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
        && !BuildInfo.isCompatibilityMode();
  }

  /**
   * @return true if this device is running Android 4.0.3 or later.
   */
  public static boolean isIceCreamSandwichMr1OrLater() {
    // Compared with level 15 and, unlike the two checks above, ignores compatibility mode.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
  }

  public static boolean isEmulator() {
    // True only when the model string is exactly sdk.
    return Build.MODEL.equals("sdk");
  }
}
