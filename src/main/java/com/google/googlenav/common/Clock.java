package com.google.googlenav.common;

/**
 * A source of time. The system clock reads the device; ScalableClock runs at a multiple of
 * another clock.
 */
public interface Clock {

  /** Wall-clock time in milliseconds since the epoch. */
  long currentTimeMillis();

  /** Milliseconds since boot, including deep sleep. */
  long elapsedRealtime();

  /** Milliseconds since boot, not counting deep sleep. */
  long uptimeMillis();
}
