package com.google.googlenav.ui;

import login.ConfirmCancelListener;
import app.login.AuthSession;

/**
 * Asks the user to sign in for the starter; its wizard opens once the sign-in succeeds.
 */
/*package*/ class ConfirmCancelRunnable implements ConfirmCancelListener {
  final LocationStarter starter;

  ConfirmCancelRunnable(LocationStarter starter) {
    this.starter = starter;
  }

  @Override
  public void confirm() {
    // Marked pending first, so the starter's account callback starts the wizard on sign-in.
    starter.pending = true;
    AuthSession.getInstance().signInWithPrompt(starter.getAccount());
  }
}
