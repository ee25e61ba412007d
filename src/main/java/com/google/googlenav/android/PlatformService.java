package com.google.googlenav.android;

/**
 * The map view's compass mode, in which the map turns with the device's heading, as the location
 * button uses it.
 */
public interface PlatformService {
  /** Whether this map can follow the heading at all. */
  boolean supportsCompassMode();

  boolean isCompassModeEnabled();

  /** Switches compass mode on when it is off, off when it is on. */
  void toggleCompassMode();

  /** Switches compass mode off and puts the map back north up. */
  void resetCompassMode();
}
