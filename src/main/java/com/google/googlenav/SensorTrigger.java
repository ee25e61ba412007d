package com.google.googlenav;

/**
 * Lock objects that deferred tasks can synchronize on.
 */
public enum SensorTrigger {
  /**
   * Used only as monitors: each constant is a single shared instance.
   */
  ORIENTATION_PROVIDER_ACTIVITY_RESUME, START_MOTION_RECOGNIZER, ;
}
