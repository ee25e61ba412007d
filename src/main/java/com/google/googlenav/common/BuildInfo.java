package com.google.googlenav.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

/**
 * What kind of build is running. A debuggable application is a debug build; a test build runs
 * on the test runtime rather than on a device.
 */
public final class BuildInfo {

  private BuildInfo() {
  }

  private static ApplicationInfo getApplicationInfo() {
    Config config = Config.getInstance();
    Context context = config == null ? null : config.getContext();
    return context == null ? null : context.getApplicationInfo();
  }

  public static boolean isDebugBuild() {
    ApplicationInfo info = getApplicationInfo();
    return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  /**
   * Dogfood builds are released builds for internal users; this is not one.
   */
  public static boolean isDogfoodBuild() {
    return false;
  }

  public static boolean isTestBuild() {
    return "robolectric".equals(Build.FINGERPRINT);
  }

  public static boolean isAndroid() {
    return true;
  }

  /**
   * An application built for an SDK before 3.0 runs in compatibility mode: no action bar.
   */
  public static boolean isCompatibilityMode() {
    ApplicationInfo info = getApplicationInfo();
    return info != null && info.targetSdkVersion < Build.VERSION_CODES.HONEYCOMB;
  }

  /**
   * Debug builds stop at the first uncaught exception, on a device only.
   */
  public static boolean isExitOnCrash() {
    return isDebugBuild() && !isTestBuild();
  }

  /**
   * Tests run without an activity, so dialogs take the application context there.
   */
  public static boolean useAppContext() {
    return isTestBuild();
  }
}
