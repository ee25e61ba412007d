// Stand-in for the maker's common library (com.google.common.base.Functions): only what the
// app calls.
package com.google.common.base;

import java.util.Map;

/**
 * Ready-made functions.
 */
public final class Functions {
  private Functions() {
  }

  /**
   * Looks the input up in the map; an input the map does not hold gives defaultValue.
   */
  public static <K, V> Function<K, V> forMap(final Map<K, ? extends V> map,
      final V defaultValue) {
    return new Function<K, V>() {
      @Override
      public V apply(K key) {
        V result = map.get(key);
        return (result != null || map.containsKey(key)) ? result : defaultValue;
      }
    };
  }
}
