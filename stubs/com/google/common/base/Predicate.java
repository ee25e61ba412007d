// Stand-in for the maker's common library (com.google.common.base.Predicate): only what the
// app calls.
package com.google.common.base;

/**
 * Decides whether a value is kept.
 */
public interface Predicate<T> {
  boolean apply(T input);
}
