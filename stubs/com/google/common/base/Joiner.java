// Stand-in for the maker's common library (com.google.common.base.Joiner): only what the app
// calls.
package com.google.common.base;

import java.util.Iterator;

/**
 * Joins the string forms of values with a separator.
 */
public final class Joiner {
  private final String separator;

  private Joiner(String separator) {
    this.separator = separator;
  }

  public static Joiner on(String separator) {
    return new Joiner(Preconditions.checkNotNull(separator));
  }

  /**
   * Null parts throw NullPointerException, as nothing tells how to show them.
   */
  public String join(Iterable<?> parts) {
    StringBuilder builder = new StringBuilder();
    Iterator<?> it = parts.iterator();
    while (it.hasNext()) {
      builder.append(Preconditions.checkNotNull(it.next()).toString());
      if (it.hasNext()) {
        builder.append(separator);
      }
    }
    return builder.toString();
  }
}
