package com.google.googlenav.android;

/**
 * A step of application startup, performed by {@link #run()}.
 */
public interface Task {

  /**
   * StartupRunnable calls this after the menus refresh and before strings count as loaded.
   */
  public void run();
}
