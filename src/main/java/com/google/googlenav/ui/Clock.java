package com.google.googlenav.ui;

/**
 * A clock interface for better testability.
 * 
 */
interface Clock {
  /**
   * Returns the current time in epoch milliseconds.
   */
  public long now();
}
