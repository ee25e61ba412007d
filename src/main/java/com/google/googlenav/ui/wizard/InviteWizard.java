/*
 * Shows a menu dialog for sending invites and reports its outcome to one listener. show stores the
 * listener, builds an InviteEmailResultListener for activity results and wraps it in an
 * InviteDialogCallback that drives the MenuDialog; on dismissal the listener is told and dropped
 * before the base class cleans up.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;

import com.google.googlenav.android.ActivityResultCallback;
import com.google.googlenav.ui.view.dialog.DialogCallback;
import com.google.googlenav.ui.view.dialog.MenuDialog;

public class InviteWizard extends BaseWizard {

  final Context context;
  
  InviteWizardListener listener;

  protected InviteWizard(WizardManager manager, Context context) {
    super(manager);
    this.context = context;
  }

  public void show(InviteWizardListener listener) {
    this.listener = listener;
    DialogCallback dlgCallback = createDialogCallback(createResultCallback(listener));
    currentDialog = new MenuDialog(dlgCallback);
    super.show();
  }

  private DialogCallback createDialogCallback(ActivityResultCallback callback) {
    return new InviteDialogCallback(this, callback);
  }

  private ActivityResultCallback createResultCallback(final InviteWizardListener listener) {
    return new InviteEmailResultListener(this, listener);
  }
  
  @Override
  protected void onDismiss() {
    if (this.listener != null) {
      this.listener.onDismissed();
    }
    // With the field cleared, a completion arriving later through InviteDialogCallback finds no
    // listener and only closes the wizard.
    listener = null;
    super.onDismiss();
  }
}
