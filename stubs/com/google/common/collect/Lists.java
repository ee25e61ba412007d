// Stand-in for the maker's common library (com.google.common.collect.Lists): only what the app
// calls.
package com.google.common.collect;

import com.google.common.base.Function;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Factories and views for lists.
 */
public final class Lists {
  private Lists() {
  }

  public static <E> ArrayList<E> newArrayList() {
    return new ArrayList<E>();
  }

  public static <E> ArrayList<E> newArrayList(E... elements) {
    ArrayList<E> list = new ArrayList<E>(elements.length);
    Collections.addAll(list, elements);
    return list;
  }

  public static <E> ArrayList<E> newArrayList(Iterable<? extends E> elements) {
    if (elements instanceof Collection) {
      return new ArrayList<E>((Collection<? extends E>) elements);
    }
    return newArrayList(elements.iterator());
  }

  public static <E> ArrayList<E> newArrayList(Iterator<? extends E> elements) {
    ArrayList<E> list = new ArrayList<E>();
    while (elements.hasNext()) {
      list.add(elements.next());
    }
    return list;
  }

  public static <E> ArrayList<E> newArrayListWithCapacity(int initialArraySize) {
    return new ArrayList<E>(initialArraySize);
  }

  /**
   * Room for estimatedSize elements plus some slack.
   */
  public static <E> ArrayList<E> newArrayListWithExpectedSize(int estimatedSize) {
    if (estimatedSize < 0) {
      throw new IllegalArgumentException("estimatedSize cannot be negative");
    }
    return new ArrayList<E>(5 + estimatedSize + estimatedSize / 10);
  }

  public static <E> LinkedList<E> newLinkedList() {
    return new LinkedList<E>();
  }

  public static <E> LinkedList<E> newLinkedList(Iterable<? extends E> elements) {
    LinkedList<E> list = new LinkedList<E>();
    for (E element : elements) {
      list.add(element);
    }
    return list;
  }

  /**
   * A view of fromList with function applied to each element as it is read.
   */
  public static <F, T> List<T> transform(final List<F> fromList,
      final Function<? super F, ? extends T> function) {
    return new AbstractList<T>() {
      @Override
      public T get(int index) {
        return function.apply(fromList.get(index));
      }

      @Override
      public int size() {
        return fromList.size();
      }
    };
  }
}
