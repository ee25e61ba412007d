/*
 * Pairs the list of starred items with a map from item name to list position; the no-argument form
 * is empty.
 */
package com.google.googlenav;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

class StarsCacheSnapshot {

  final ImmutableList items;
  final ImmutableMap indexMap;

  StarsCacheSnapshot() {
    items = ImmutableList.of();
    indexMap = ImmutableMap.of();
  }

  StarsCacheSnapshot(ImmutableList items, ImmutableMap indexMap) {
    this.items = items;
    this.indexMap = indexMap;
  }
}
