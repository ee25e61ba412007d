/*
 * Runtime counterpart of UtilException, so callers need not declare or catch it.
 */
package com.google.googlenav.common.util;

/**
 * A {@code UtilException}, unchecked.
 */
public final class UncheckedUtilException extends RuntimeException {
  public UncheckedUtilException() {
    super();
  }

  public UncheckedUtilException(String msg) {
    super(msg);
  }
}
