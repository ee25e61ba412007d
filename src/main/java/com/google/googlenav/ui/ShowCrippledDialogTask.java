/*
 * Runnable that showDialog posts to the UI handler. It shows the confirmation with the collected
 * message. A DialogResultListener receives the answer and reaches back through this task's owner
 * and action.
 */
package com.google.googlenav.ui;

import com.google.googlenav.StringResources;

class ShowCrippledDialogTask implements Runnable {
  final CrippledPrefsManager owner;

  final StringBuilder message;

  final boolean isConfirm;

  final String action;

  ShowCrippledDialogTask(CrippledPrefsManager owner,
                         StringBuilder message, boolean isConfirm, final String action) {
    this.owner = owner;
    this.message = message;
    this.isConfirm = isConfirm;
    this.action = action;
  }

  @Override
  public void run() {
    // When isConfirm is set, the fourth text uses resource 107 instead of 619, and the sixth
    // argument is null instead of a string.
    owner.wizard.showConfirmation(
        StringResources.getString(620),
        message.toString(),
        StringResources.getString(618),
        StringResources.getString(isConfirm ? 107
            : 619),
        true,
        isConfirm ? null : StringResources
            .getString(615),
        new DialogResultListener(this));
  }
}
