// Stand-in for the maker's common library (com.google.common.collect.Sets): only what the app
// calls.
package com.google.common.collect;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.TreeSet;

/**
 * Factories for sets.
 */
public final class Sets {
  private Sets() {
  }

  public static <E> HashSet<E> newHashSet() {
    return new HashSet<E>();
  }

  public static <E> HashSet<E> newHashSet(E... elements) {
    HashSet<E> set = new HashSet<E>();
    Collections.addAll(set, elements);
    return set;
  }

  public static <E> HashSet<E> newHashSet(Iterable<? extends E> elements) {
    HashSet<E> set = new HashSet<E>();
    for (E element : elements) {
      set.add(element);
    }
    return set;
  }

  public static <E> LinkedHashSet<E> newLinkedHashSet() {
    return new LinkedHashSet<E>();
  }

  public static <E extends Comparable> TreeSet<E> newTreeSet() {
    return new TreeSet<E>();
  }
}
