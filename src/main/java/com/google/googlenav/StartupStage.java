package com.google.googlenav;

/**
 * The stages at which DeferredTaskQueue runs the tasks posted to it.
 */
public enum StartupStage {
  STARTUP_COMMON(true),
  STARTUP_GMM(true),
  STARTUP_DALRORIO(true),
  /**
   * Tasks that wait until the terms have been accepted.
   */
  TERMS_AND_CONDITIONS(true),
  /**
   * Comes on every resume, so its queue is kept to collect the tasks of the next one.
   */
  ON_RESUME(false);

  /**
   * A final stage happens once: after it ran, tasks posted to it run at once.
   */
  final boolean isFinalStage;

  StartupStage(boolean isFinalStage) {
    this.isFinalStage = isFinalStage;
  }
}
