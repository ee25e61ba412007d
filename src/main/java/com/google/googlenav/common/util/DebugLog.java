package com.google.googlenav.common.util;

import com.google.common.collect.cK;
import com.google.common.collect.cx;

import java.util.List;
import java.util.Map;

/**
 * Both logging methods have empty bodies, so calls have no effect and messages are never kept.
 */
public class DebugLog {
  private static final List emptyList = cx.a();

  private static final Map registryMap = cK.a();

  private static final Map lookupMap = cK.a();

  // Logging is disabled; the message is ignored.
  public static void logMessage(String message) {
  }

  // Logging is disabled; the message is ignored.
  public static void logWarning(String message) {
  }

}
