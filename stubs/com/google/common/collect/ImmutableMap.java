// Stand-in for the maker's common library (com.google.common.collect.ImmutableMap): only what
// the app calls.
package com.google.common.collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map that cannot change, iterated in the order entries were given. Null keys and values are
 * refused with NullPointerException, a key given twice with IllegalArgumentException.
 */
public class ImmutableMap<K, V> extends AbstractMap<K, V> {
  private final Map<K, V> contents;

  ImmutableMap(Map<? extends K, ? extends V> entries) {
    LinkedHashMap<K, V> copy = new LinkedHashMap<K, V>();
    for (Map.Entry<? extends K, ? extends V> entry : entries.entrySet()) {
      put(copy, entry.getKey(), entry.getValue());
    }
    this.contents = Collections.unmodifiableMap(copy);
  }

  static <K, V> void put(Map<K, V> map, K key, V value) {
    if (key == null || value == null) {
      throw new NullPointerException("null key or value");
    }
    if (map.containsKey(key)) {
      throw new IllegalArgumentException("duplicate key: " + key);
    }
    map.put(key, value);
  }

  public static <K, V> ImmutableMap<K, V> of() {
    return new ImmutableMap<K, V>(Collections.<K, V>emptyMap());
  }

  public static <K, V> ImmutableMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
    if (map instanceof ImmutableMap) {
      return (ImmutableMap<K, V>) map;
    }
    return new ImmutableMap<K, V>(map);
  }

  public static <K, V> Builder<K, V> builder() {
    return new Builder<K, V>();
  }

  @Override
  public V get(Object key) {
    return contents.get(key);
  }

  @Override
  public boolean containsKey(Object key) {
    return contents.containsKey(key);
  }

  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    return contents.entrySet();
  }

  /**
   * Collects entries for an ImmutableMap.
   */
  public static class Builder<K, V> {
    private final Map<K, V> entries = new LinkedHashMap<K, V>();

    public Builder<K, V> put(K key, V value) {
      ImmutableMap.put(entries, key, value);
      return this;
    }

    public ImmutableMap<K, V> build() {
      return new ImmutableMap<K, V>(entries);
    }
  }
}
