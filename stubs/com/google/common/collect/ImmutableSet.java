// Stand-in for the maker's common library (com.google.common.collect.ImmutableSet): only what
// the app calls.
package com.google.common.collect;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set that cannot change, iterated in the order elements were first given. Null elements are
 * refused with NullPointerException.
 */
public final class ImmutableSet<E> extends AbstractSet<E> {
  private final Set<E> contents;

  private ImmutableSet(Collection<? extends E> elements) {
    for (E element : elements) {
      if (element == null) {
        throw new NullPointerException("null element");
      }
    }
    this.contents = Collections.unmodifiableSet(new LinkedHashSet<E>(elements));
  }

  public static <E> ImmutableSet<E> of() {
    return new ImmutableSet<E>(Collections.<E>emptyList());
  }

  public static <E> ImmutableSet<E> of(E e1) {
    return new ImmutableSet<E>(Arrays.asList(e1));
  }

  public static <E> ImmutableSet<E> of(E e1, E e2) {
    return new ImmutableSet<E>(Arrays.asList(e1, e2));
  }

  public static <E> ImmutableSet<E> of(E... elements) {
    return new ImmutableSet<E>(Arrays.asList(elements));
  }

  public static <E> ImmutableSet<E> copyOf(Collection<? extends E> elements) {
    if (elements instanceof ImmutableSet) {
      return (ImmutableSet<E>) elements;
    }
    return new ImmutableSet<E>(elements);
  }

  public static <E> Builder<E> builder() {
    return new Builder<E>();
  }

  @Override
  public Iterator<E> iterator() {
    return contents.iterator();
  }

  @Override
  public int size() {
    return contents.size();
  }

  @Override
  public boolean contains(Object o) {
    return contents.contains(o);
  }

  /**
   * Collects elements for an ImmutableSet; repeats are kept once.
   */
  public static final class Builder<E> {
    private final Collection<E> contents = new LinkedHashSet<E>();

    public Builder<E> add(E... elements) {
      for (E element : elements) {
        if (element == null) {
          throw new NullPointerException("null element");
        }
        contents.add(element);
      }
      return this;
    }

    public ImmutableSet<E> build() {
      return new ImmutableSet<E>(contents);
    }
  }
}
