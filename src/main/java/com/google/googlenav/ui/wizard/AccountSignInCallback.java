/*
 * Runs a map request once the user is signed in. startSignIn stores the request and sends it
 * straight to the owning wizard if a session is already signed in. Otherwise it asks the wizard
 * manager to sign in, with this object as the callback. onSignedIn later sends the stored request,
 * and onSignedOut drops it and moves the wizard back to step 0.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import app.login.AuthCallback;
import app.login.AuthSession;
import app.sync.MapRequest;

/**
 * Auth callback that hands a pending request to the wizard once the user is
 * signed in.
 */
public class AccountSignInCallback implements AuthCallback {

  private final WizardManager signIn;
  private final TextInputWizard owner;

  /**
   * A map request waiting for sign-in.
   */
  private MapRequest pendingCallback;

  public AccountSignInCallback(WizardManager signIn, TextInputWizard owner) {
    this.owner = owner;
    this.signIn = signIn;
  }

  @Override
  public boolean shouldRetry() {
    return false;
  }

  @Override
  public void onAuthSuccess() {
    signIn.signInIfEnabled(StringResources.getString(1135),
        StringResources.getString(1136), this);
  }

  @Override
  public void onChanged() {
    // Both state and accountToggle can be null, so each is checked before the flag is cleared.
    if (owner.state != null && owner.state.accountToggle != null) {
      owner.state.accountToggle.setFlag(false);
    }
  }

  @Override
  public void onSignedIn() {
    // Only acts when startSignIn has stored a request; sign-in events that arrive without one are
    // ignored.
    if (pendingCallback != null) {
      signIn.refreshIfVisible();
      owner.sendRequest(pendingCallback);
    }
  }

  @Override
  public void onSignedOut() {
    if (pendingCallback != null) {
      signIn.refreshIfVisible();
      // Clearing the request here means a later sign-in will not send it.
      pendingCallback = null;
      owner.setStep(0);
    }
  }

  @Override
  public void onReady() {
  }

  @Override
  public void onFailed() {
  }

  public void startSignIn(MapRequest request) {
    this.pendingCallback = request;
    if (AuthSession.getInstance().isSignedIn()) {
      owner.sendRequest(pendingCallback);
    } else {
      onAuthSuccess();
    }
  }

}
