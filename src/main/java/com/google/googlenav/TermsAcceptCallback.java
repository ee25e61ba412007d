package com.google.googlenav;

import app.login.AuthSession;

import com.google.googlenav.ui.wizard.TermsDialogListener;

/**
 * Handles the result of the terms prompt.
 */
class TermsAcceptCallback implements TermsDialogListener {
  final TermsAcceptRequest request;

  TermsAcceptCallback(TermsAcceptRequest request) {
    this.request = request;
  }

  @Override
  public void onDone(boolean success) {
    AuthSession.getInstance().applyCredentials(request.loaderToNotify);
  }

  @Override
  public void onCancel() {
    // Cancelling records acceptance and reloads; setAccepted does nothing while terms are null.
    request.manager.setAccepted(true);
    request.manager.load();
  }
}
