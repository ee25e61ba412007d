// Stand-in for the maker's common library (com.google.common.collect.ImmutableBiMap): only what
// the app calls.
package com.google.common.collect;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ImmutableMap whose values are unique too; a value given twice is refused with
 * IllegalArgumentException.
 */
public final class ImmutableBiMap<K, V> extends ImmutableMap<K, V> implements BiMap<K, V> {
  private final ImmutableBiMap<V, K> inverse;

  private ImmutableBiMap(Map<K, V> entries) {
    super(entries);
    LinkedHashMap<V, K> backward = new LinkedHashMap<V, K>();
    for (Map.Entry<K, V> entry : entries.entrySet()) {
      put(backward, entry.getValue(), entry.getKey());
    }
    this.inverse = new ImmutableBiMap<V, K>(backward, this);
  }

  private ImmutableBiMap(Map<K, V> entries, ImmutableBiMap<V, K> inverse) {
    super(entries);
    this.inverse = inverse;
  }

  public static <K, V> ImmutableBiMap<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3) {
    LinkedHashMap<K, V> entries = new LinkedHashMap<K, V>();
    put(entries, k1, v1);
    put(entries, k2, v2);
    put(entries, k3, v3);
    return new ImmutableBiMap<K, V>(entries);
  }

  @Override
  public ImmutableBiMap<V, K> inverse() {
    return inverse;
  }
}
