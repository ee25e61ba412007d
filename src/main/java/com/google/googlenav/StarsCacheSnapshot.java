package com.google.googlenav;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.bx;

/**
 * Holds a list and its position map that are always replaced together, so readers never see them
 * out of step.
 */
class StarsCacheSnapshot {

  final ImmutableList items;
  final bx indexMap;

  StarsCacheSnapshot() {
    items = ImmutableList.of();
    indexMap = bx.h();
  }

  StarsCacheSnapshot(ImmutableList items, bx indexMap) {
    this.items = items;
    this.indexMap = indexMap;
  }
}
