// Stand-in for the maker's common library (com.google.common.collect.Collections2): only what
// the app calls.
package com.google.common.collect;

import com.google.common.base.Predicate;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Views of collections.
 */
public final class Collections2 {
  private Collections2() {
  }

  /**
   * A live view of the elements of unfiltered that predicate accepts; changes to unfiltered show
   * through.
   */
  public static <E> Collection<E> filter(final Collection<E> unfiltered,
      final Predicate<? super E> predicate) {
    return new AbstractCollection<E>() {
      @Override
      public Iterator<E> iterator() {
        final Iterator<E> it = unfiltered.iterator();
        return new Iterator<E>() {
          private E next;
          private boolean ready;

          @Override
          public boolean hasNext() {
            while (!ready && it.hasNext()) {
              E candidate = it.next();
              if (predicate.apply(candidate)) {
                next = candidate;
                ready = true;
              }
            }
            return ready;
          }

          @Override
          public E next() {
            if (!hasNext()) {
              throw new NoSuchElementException();
            }
            ready = false;
            return next;
          }
        };
      }

      @Override
      public int size() {
        int count = 0;
        for (E element : unfiltered) {
          if (predicate.apply(element)) {
            count++;
          }
        }
        return count;
      }
    };
  }
}
