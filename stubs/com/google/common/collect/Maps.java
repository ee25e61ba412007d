// Stand-in for the maker's common library (com.google.common.collect.Maps): only what the app
// calls.
package com.google.common.collect;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Factories for maps.
 */
public final class Maps {
  private Maps() {
  }

  public static <K, V> HashMap<K, V> newHashMap() {
    return new HashMap<K, V>();
  }

  /**
   * Large enough that expectedSize entries fit without a rehash.
   */
  public static <K, V> HashMap<K, V> newHashMapWithExpectedSize(int expectedSize) {
    if (expectedSize < 0) {
      throw new IllegalArgumentException("expectedSize cannot be negative");
    }
    return new HashMap<K, V>(expectedSize < 3 ? expectedSize + 1 : expectedSize + expectedSize / 3);
  }

  public static <K, V> LinkedHashMap<K, V> newLinkedHashMap() {
    return new LinkedHashMap<K, V>();
  }

  public static <K, V> ConcurrentMap<K, V> newConcurrentMap() {
    return new ConcurrentHashMap<K, V>();
  }

  public static <K extends Enum<K>, V> EnumMap<K, V> newEnumMap(Class<K> type) {
    return new EnumMap<K, V>(type);
  }
}
