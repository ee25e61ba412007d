// Stand-in for the maker's common library (com.google.common.base.Function): only what the
// app calls.
package com.google.common.base;

/**
 * Turns one value into another.
 */
public interface Function<F, T> {
  T apply(F input);
}
