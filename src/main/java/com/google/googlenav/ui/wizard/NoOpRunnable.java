/*
 * A runnable whose run does nothing, for callers that need one.
 */
package com.google.googlenav.ui.wizard;

class NoOpRunnable implements Runnable {

  final ReviewWizardStep owner;

  NoOpRunnable(ReviewWizardStep step) {
    this.owner = step;
  }

  @Override
  public void run() {
  }
}
