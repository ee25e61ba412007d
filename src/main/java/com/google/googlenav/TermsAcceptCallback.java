package com.google.googlenav;

import app.login.AuthSession;

import com.google.googlenav.ui.wizard.SharingCallback;

/**
 * Handles the result of the terms prompt.
 */
class TermsAcceptCallback implements SharingCallback {
  final TermsAcceptRequest request;

  TermsAcceptCallback(TermsAcceptRequest request) {
    this.request = request;
  }

  @Override
  public void onResult(boolean cancelled) {
    AuthSession.getInstance().applyCredentials(request.loader);
  }

  @Override
  public void onComplete() {
    // Going through the flow records acceptance and reloads; setAccepted does nothing while terms
    // are null.
    request.manager.setAccepted(true);
    request.manager.load();
  }
}
