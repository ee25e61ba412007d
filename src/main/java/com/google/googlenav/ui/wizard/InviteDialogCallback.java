/*
 * Routes the invite menu dialog's actions: completion notifies the wizard's listener, if one is
 * set, and closes the wizard; cancel only closes it; the two options each start InviteActivity for
 * a result, with inviteType 0 or 1, and hand the result to the stored ActivityResultCallback.
 */
package com.google.googlenav.ui.wizard;

import android.content.Intent;

import com.google.googlenav.android.ActivityResultCallback;
import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.friend.android.InviteActivity;
import com.google.googlenav.ui.view.dialog.DialogCallback;

class InviteDialogCallback implements DialogCallback {
  final InviteWizard wizard;
  final ActivityResultCallback callback;

  InviteDialogCallback(final InviteWizard wizard, final ActivityResultCallback callback) {
    this.wizard = wizard;
    this.callback = callback;
  }

  public void onComplete() {
    if (wizard.listener != null) {
      wizard.listener.onCompleted();
    }
    wizard.closeWizard();
  }

  public void onCancel() {
    wizard.closeWizard();
  }

  public void onFirstOption() {
    launchInvite(0);
  }

  public void onSecondOption() {
    launchInvite(1);
  }

  /**
   * The wizard's context serves as the package context for the explicit InviteActivity target.
   */
  private void launchInvite(int inviteType) {
    Intent intent = new Intent();
    intent.setClass(wizard.context, InviteActivity.class);
    intent.putExtra("inviteType", inviteType);
    ActivityResultDispatcher.getInstance().startActivityForResult(intent, callback);
  }
}
