/*
 * Guards that throw IllegalStateException when BuildInfo reports that the current build is not a
 * test build, or not a debug build.
 */
package com.google.googlenav.common.util;

import com.google.googlenav.common.BuildInfo;

/**
 * Utility class that contains build-related checks.
 */
public class BuildChecks {

  public static void assertTestBuild() {
    if (!BuildInfo.isTestBuild()) {
      throw new IllegalStateException("not in a unit or feature test");
    }
  }

  public static void assertDebugBuild() {
    if (!BuildInfo.isDebugBuild()) {
      throw new IllegalStateException("not in a debug build");
    }
  }
}
