package com.google.googlenav.ui.wizard;

import dispatch.DoneCallback;

/**
 * A callback which sets a "finished" flag and runs an action when done.
 *
 */

 class DismissFlagListener extends CancelableTask implements DoneCallback {
  private final Runnable action;
  boolean finished = false;

  public DismissFlagListener(Runnable action) {
    super(action);
    this.action = action;
  }

  /** Cancelling the task it stands for also counts as done. */
  @Override
  public void cancel() {
    onDone();
  }

  @Override
  public void onDone() {
    // Set before the action runs, so anything the action triggers already sees finished as true.
    finished = true;
    action.run();
  }
}
