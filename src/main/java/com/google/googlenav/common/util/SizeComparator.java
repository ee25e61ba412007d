/*
 * Orders MemoryUsage nodes largest first by bytes, so describe lists the biggest children first.
 */
package com.google.googlenav.common.util;

import java.util.Comparator;

/**
 * Comparator used to compare MemoryUsage events based on size.
 */
class SizeComparator implements Comparator {
  final MemoryUsage usage;

  SizeComparator(MemoryUsage usage) {
    this.usage = usage;
  }

  public int compare(Object obj1, Object obj2) {
    return compareBySize((MemoryUsage) obj1, (MemoryUsage) obj2);
  }

  public int compareBySize(MemoryUsage event1, MemoryUsage event2) {
    // For sizes 300 and 100 this returns -200, which puts 300 first.
    return event2.bytes - event1.bytes;
  }
}
