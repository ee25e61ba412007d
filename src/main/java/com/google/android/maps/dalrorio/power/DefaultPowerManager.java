package com.google.android.maps.dalrorio.power;

/**
 * Default power manager that suppresses calls.
 */
final class DefaultPowerManager extends ScreenPowerManager {
  /**
   * Every action is skipped by null checks, but start and stop still change state.
   */
  DefaultPowerManager() {
    super();
  }
}
