// Stand-in for the maker's common library (com.google.common.collect.ArrayListMultimap): only
// what the app calls.
package com.google.common.collect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each key to a list of values, in the order they were put.
 */
public final class ArrayListMultimap<K, V> {
  private final Map<K, List<V>> map = new HashMap<K, List<V>>();

  private ArrayListMultimap() {
  }

  public static <K, V> ArrayListMultimap<K, V> create() {
    return new ArrayListMultimap<K, V>();
  }

  private List<V> listFor(K key) {
    List<V> values = map.get(key);
    if (values == null) {
      values = new ArrayList<V>();
      map.put(key, values);
    }
    return values;
  }

  public boolean put(K key, V value) {
    return listFor(key).add(value);
  }

  public boolean putAll(K key, Iterable<? extends V> values) {
    boolean changed = false;
    for (V value : values) {
      changed |= listFor(key).add(value);
    }
    return changed;
  }

  /**
   * The values put under key, or an empty list when there are none.
   */
  public List<V> get(K key) {
    List<V> values = map.get(key);
    return values != null ? values : new ArrayList<V>();
  }

  public void clear() {
    map.clear();
  }
}
