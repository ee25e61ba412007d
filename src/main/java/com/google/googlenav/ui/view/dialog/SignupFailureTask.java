/*
 * Reports a failed URL fetch to the dialog's callback, which setCallback must already have set.
 */
package com.google.googlenav.ui.view.dialog;

class SignupFailureTask implements Runnable {
  final FetchSignupPageTask task;

  SignupFailureTask(FetchSignupPageTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.dialog.callback.onFailure();
  }
}
