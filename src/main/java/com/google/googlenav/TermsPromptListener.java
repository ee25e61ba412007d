/*
 * Answers a retry from the terms step by reapplying the session's credentials to the
 * SpicyTermsManager it was built with.
 */
package com.google.googlenav;

import app.login.AuthSession;
import request.Callback;

/**
 * Listens to the Spicy dialog.
 */
class TermsPromptListener implements Callback {
  final SpicyTermsManager manager;

  TermsPromptListener(SpicyTermsManager manager) {
    this.manager = manager;
  }

  @Override
  public void onRetry() {
    AuthSession.getInstance().applyCredentials(manager);
  }
}
