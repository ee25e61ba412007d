// Stand-in for the maker's common library (com.google.common.collect.Ordering): only what the
// app calls.
package com.google.common.collect;

import java.util.Comparator;

/**
 * A comparator.
 */
public abstract class Ordering<T> implements Comparator<T> {
  public static <T> Ordering<T> from(final Comparator<T> comparator) {
    if (comparator instanceof Ordering) {
      return (Ordering<T>) comparator;
    }
    return new Ordering<T>() {
      @Override
      public int compare(T left, T right) {
        return comparator.compare(left, right);
      }
    };
  }
}
