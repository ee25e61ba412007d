package com.google.googlenav.ui;

/**
 * A clock that returns a set time.
 */
final class FakeClock implements Clock {
  
  /**
   * Package-private and 0 until set; now returns it unchanged.
   */
  long timeMillis; 
  
  @Override
  public long now() {
    return timeMillis;
  }
  
}
