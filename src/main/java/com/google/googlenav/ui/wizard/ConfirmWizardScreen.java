/*
 * Wizard screen that shows a sign-up dialog and reports the user's accept or decline to a
 * ConfirmWizardListener, consuming key and touch input while open.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.dialog.GooglePlusSignupDialog;

import input.DialogResult;
import input.TouchEvent;

/**
 * A screen that displays the confirmation sign up info.
 *
 *
 */
public class ConfirmWizardScreen extends BaseWizard {

  /**
   * reset and ConfirmDialogListener call this without a null check, so setListener must run before
   * either of them.
   */
  ConfirmWizardListener listener;

  protected ConfirmWizardScreen(WizardManager host) {
    super(host);
  }

  public void setListener(ConfirmWizardListener listener) {
    this.listener = listener;
    show();
  }

  @Override
  public void onShowStep() {
    // The callback gets both this screen and the dialog, so a result can reach the listener and
    // close the wizard.
    currentDialog = new GooglePlusSignupDialog(
        this);
    GooglePlusSignupDialog dialog = ((GooglePlusSignupDialog) currentDialog);
    dialog.setCallback(new ConfirmDialogListener(this, dialog));
    dialog.enableFirstAudience();
  }

  @Override
  public int handleBackKey(TouchEvent event) {
    // Only action 8 declines; other back-key events are still consumed.
    if (event.getAction() == 8) {
      reset();
    }
    // Consume all key/touch events
    return 3;
  }

  @Override
  public void reset() {
    // Backing out counts as a decline, so the listener hears onDecline before the wizard closes.
    listener.onDecline();
    closeWizard();
  }

  @Override
  public int handleTouch(DialogResult result) {
    // Consume all key/touch events
    return 3;
  }
}
