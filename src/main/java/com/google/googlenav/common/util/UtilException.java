package com.google.googlenav.common.util;

/**
 * An umbrella exception for classes in the
 * {@code com.google.googlenav.common.util} package.
 */
public class UtilException extends Exception {
  /**
   * Checked, so callers must declare or catch it, unlike UncheckedUtilException.
   */
  public UtilException() {
    super();
  }

  public UtilException(String msg) {
    super(msg);
  }
}
