// Stand-in for the maker's common library (com.google.common.collect.HashBiMap): only what the
// app calls.
package com.google.common.collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A BiMap kept in two hash maps, one each way. Putting a value that another key holds is refused
 * with IllegalArgumentException.
 */
public final class HashBiMap<K, V> extends AbstractMap<K, V> implements BiMap<K, V> {
  private final Map<K, V> forward;
  private final Map<V, K> backward;
  private final HashBiMap<V, K> inverse;

  private HashBiMap() {
    forward = new HashMap<K, V>();
    backward = new HashMap<V, K>();
    inverse = new HashBiMap<V, K>(backward, forward, this);
  }

  private HashBiMap(Map<K, V> forward, Map<V, K> backward, HashBiMap<V, K> inverse) {
    this.forward = forward;
    this.backward = backward;
    this.inverse = inverse;
  }

  public static <K, V> HashBiMap<K, V> create() {
    return new HashBiMap<K, V>();
  }

  @Override
  public V get(Object key) {
    return forward.get(key);
  }

  @Override
  public boolean containsKey(Object key) {
    return forward.containsKey(key);
  }

  @Override
  public V put(K key, V value) {
    if (backward.containsKey(value)) {
      K owner = backward.get(value);
      if (owner == null ? key == null : owner.equals(key)) {
        return value;
      }
      throw new IllegalArgumentException("value already present: " + value);
    }
    boolean had = forward.containsKey(key);
    V old = forward.put(key, value);
    if (had) {
      backward.remove(old);
    }
    backward.put(value, key);
    return old;
  }

  @Override
  public V remove(Object key) {
    if (!forward.containsKey(key)) {
      return null;
    }
    V old = forward.remove(key);
    backward.remove(old);
    return old;
  }

  @Override
  public void clear() {
    forward.clear();
    backward.clear();
  }

  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    return Collections.unmodifiableMap(forward).entrySet();
  }

  @Override
  public BiMap<V, K> inverse() {
    return inverse;
  }
}
