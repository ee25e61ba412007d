package com.google.googlenav.ui;

/**
 * A clock that returns the system time.
 */
final class WallClock implements Clock {
  
  @Override
  public long now() {
    // Wall-clock time, so it can jump when the device clock is changed.
    return System.currentTimeMillis();
  }
  
}
