// Stand-in for the maker's common library (com.google.common.base.Objects): only what the app
// calls.
package com.google.common.base;

import java.util.Arrays;

/**
 * Null-safe equality, hash codes and toString help.
 */
public final class Objects {
  private Objects() {
  }

  public static boolean equal(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  public static int hashCode(Object... objects) {
    return Arrays.hashCode(objects);
  }

  public static ToStringHelper toStringHelper(Object self) {
    return new ToStringHelper(self.getClass().getSimpleName());
  }

  /**
   * Builds "Name{key=value, key=value}".
   */
  public static final class ToStringHelper {
    private final StringBuilder builder;
    private boolean empty = true;

    private ToStringHelper(String className) {
      builder = new StringBuilder(className).append('{');
    }

    public ToStringHelper add(String name, Object value) {
      if (!empty) {
        builder.append(", ");
      }
      builder.append(name).append('=').append(value);
      empty = false;
      return this;
    }

    @Override
    public String toString() {
      return builder.toString() + '}';
    }
  }
}
