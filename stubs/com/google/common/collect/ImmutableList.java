// Stand-in for the maker's common library (com.google.common.collect.ImmutableList): only what
// the app calls.
package com.google.common.collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

/**
 * A list that cannot change. Null elements are refused with NullPointerException.
 */
public final class ImmutableList<E> extends AbstractList<E> implements RandomAccess {
  private final Object[] elements;

  private ImmutableList(Object[] elements) {
    for (Object element : elements) {
      if (element == null) {
        throw new NullPointerException("null element");
      }
    }
    this.elements = elements;
  }

  public static <E> ImmutableList<E> of() {
    return new ImmutableList<E>((E[]) new Object[0]);
  }

  public static <E> ImmutableList<E> of(E e1) {
    return new ImmutableList<E>((E[]) new Object[] {e1});
  }

  public static <E> ImmutableList<E> of(E e1, E e2) {
    return new ImmutableList<E>((E[]) new Object[] {e1, e2});
  }

  public static <E> ImmutableList<E> of(E e1, E e2, E e3) {
    return new ImmutableList<E>((E[]) new Object[] {e1, e2, e3});
  }

  public static <E> ImmutableList<E> of(E e1, E e2, E e3, E e4) {
    return new ImmutableList<E>((E[]) new Object[] {e1, e2, e3, e4});
  }

  public static <E> ImmutableList<E> of(E e1, E e2, E e3, E e4, E e5) {
    return new ImmutableList<E>((E[]) new Object[] {e1, e2, e3, e4, e5});
  }

  public static <E> ImmutableList<E> of(E... elements) {
    return new ImmutableList<E>(elements.clone());
  }

  public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
    if (elements instanceof ImmutableList) {
      return (ImmutableList<E>) elements;
    }
    return new ImmutableList<E>(elements.toArray());
  }

  @Override
  public E get(int index) {
    return (E) elements[index];
  }

  @Override
  public int size() {
    return elements.length;
  }

  /**
   * Collects elements for an ImmutableList.
   */
  public static final class Builder<E> {
    private final List<E> contents = new ArrayList<E>();

    public Builder<E> add(E element) {
      if (element == null) {
        throw new NullPointerException("null element");
      }
      contents.add(element);
      return this;
    }

    public ImmutableList<E> build() {
      return new ImmutableList<E>(contents.toArray());
    }
  }
}
