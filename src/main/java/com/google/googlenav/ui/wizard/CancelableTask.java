package com.google.googlenav.ui.wizard;

/**
 * A task shown with a progress dialog that the user may cancel; cancelling runs the action it was
 * made with.
 */
public class CancelableTask {

  private final Runnable cancelAction;

  public CancelableTask(Runnable cancelAction) {
    this.cancelAction = cancelAction;
  }

  /**
   * Runs the cancel action, as the progress dialog does when the user dismisses it.
   */
  public void cancel() {
    cancelAction.run();
  }
}
