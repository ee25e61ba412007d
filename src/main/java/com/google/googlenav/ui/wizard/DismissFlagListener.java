package com.google.googlenav.ui.wizard;

import dispatch.DoneCallback;

/**
 * A callback which sets a "finished" flag and runs an action when done.
 *
 */

 class DismissFlagListener implements DoneCallback {
  private final Runnable action;
  boolean finished = false;

  public DismissFlagListener(Runnable action) {
    this.action = action;
  }

  @Override
  public void onDone() {
    // Set before the action runs, so anything the action triggers already sees finished as true.
    finished = true;
    action.run();
  }
}
