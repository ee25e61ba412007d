package com.google.android.maps;

/**
 * Types of startup for this activity.
 * 
 */
enum StartupType {
  // No startup.
  STARTUP_TYPE_NONE,

  // Startup with remote strings.
  STARTUP_TYPE_REMOTE_STRINGS,

  // Cold (app start).
  STARTUP_TYPE_COLD,

  // Start after press Back key.
  STARTUP_TYPE_AFTER_BACK,

  /**
   * Declaration order fixes ordinal(), so add new constants without reordering the existing ones.
   */
  STARTUP_TYPE_HOT,

  // Start after screen wakeup.
  STARTUP_TYPE_SCREEN_ON,

  // Start after returning from a very brief activity pause.
  STARTUP_TYPE_AFTER_BRIEF_PAUSE,
}
