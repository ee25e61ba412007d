// Stand-in for the maker's common library (com.google.common.collect.MapMaker): only what the
// app calls.
package com.google.common.collect;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Builds concurrent maps; with no options set, a plain concurrent hash map.
 */
public final class MapMaker {
  public <K, V> ConcurrentMap<K, V> makeMap() {
    return new ConcurrentHashMap<K, V>();
  }
}
