// Stand-in for the maker's common library (com.google.common.collect.BiMap): only what the app
// calls.
package com.google.common.collect;

import java.util.Map;

/**
 * A map whose values are unique, so it can be read backwards too.
 */
public interface BiMap<K, V> extends Map<K, V> {
  /**
   * The same pairs keyed by value.
   */
  BiMap<V, K> inverse();
}
