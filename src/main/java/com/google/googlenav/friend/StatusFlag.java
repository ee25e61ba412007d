package com.google.googlenav.friend;

/**
 * Holds an enabled flag.
 *
 */
public class StatusFlag {
  /**
   * Package-private, so only this package can set it; defaults to false.
   */
  boolean enabled;

  public boolean isEnabled() {
    return enabled;
  }
}
