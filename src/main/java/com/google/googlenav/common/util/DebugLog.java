package com.google.googlenav.common.util;

import com.google.common.collect.Maps;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

/**
 * Both logging methods have empty bodies, so calls have no effect and messages are never kept.
 */
public class DebugLog {
  private static final List emptyList = Lists.newArrayList();

  private static final Map registryMap = Maps.newHashMap();

  private static final Map lookupMap = Maps.newHashMap();

  // Logging is disabled; the message is ignored.
  public static void logMessage(String message) {
  }

  // Logging is disabled; the message is ignored.
  public static void logWarning(String message) {
  }

}
