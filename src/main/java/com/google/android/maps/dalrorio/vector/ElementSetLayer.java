/*
 * Abstract layer holding a key set fixed at construction and a mutable item list that subclasses
 * fill and report sizes for.
 */
package com.google.android.maps.dalrorio.vector;

import java.util.List;
import java.util.Set;

public abstract class ElementSetLayer implements GlLayer {
  protected List items = com.google.common.collect.Lists.newArrayList();

  private final Set keys;

  public ElementSetLayer(Set keys) {
    this.keys = keys;
  }

  public Set getKeys() {
    return keys;
  }

  public abstract int size();

  public abstract int count();
}
