package com.google.googlenav;

import app.login.AuthSession;
import requests.ConfirmListener;

/**
 * Listens to the Spicy dialog.
 */
class TermsPromptListener implements ConfirmListener {
  final SpicyTermsManager manager;

  TermsPromptListener(SpicyTermsManager manager) {
    this.manager = manager;
  }

  @Override
  public void onAccepted() {
    // Accepting the dialog hands the manager itself to applyCredentials.
    AuthSession.getInstance().applyCredentials(manager);
  }
}
