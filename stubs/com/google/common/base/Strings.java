// Stand-in for the maker's common library (com.google.common.base.Strings): only what the app
// calls.
package com.google.common.base;

/**
 * String helpers.
 */
public final class Strings {
  private Strings() {
  }

  public static boolean isNullOrEmpty(String string) {
    return string == null || string.length() == 0;
  }
}
