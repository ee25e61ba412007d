/*
 * Holds a map request until the user is signed in, then hands it to the wizard's startLogin.
 * setPendingRequest starts it at once when the session is already signed in; otherwise
 * onAuthSuccess asks the wizard manager to sign in, with prompt strings 1135 and 1136 and this
 * object as the callback. onSignedIn then runs the kept request, while onSignedOut drops it and
 * moves the wizard to step 4.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import app.login.AuthCallback;
import app.login.AuthSession;
import app.sync.MapRequest;

/** Sends a pending request once the user is signed in. */
public class PendingActionCallback implements AuthCallback {
  private final WizardStepDialog wizard;
  private final WizardManager actions;
  private MapRequest pendingCallback;

  public PendingActionCallback(WizardManager actions, WizardStepDialog wizard) {
    this.wizard = wizard;
    this.actions = actions;
  }

  @Override
  public boolean shouldRetry() {
    return false;
  }

  @Override
  public void onAuthSuccess() {
    actions.signInIfEnabled(StringResources.getString(1135),
        StringResources.getString(1136), this);
  }

  @Override
  public void onReady() {
  }

  @Override
  public void onFailed() {
  }

  @Override
  public void onChanged() {
    if (wizard.data != null && wizard.data.hiddenFlag != null) {
      wizard.data.hiddenFlag.setFlag(false);
    }
  }

  @Override
  public void onSignedIn() {
    // Acts only while a request is kept, so sign-in events after onSignedOut dropped it do
    // nothing.
    if (pendingCallback != null) {
      actions.refreshIfVisible();
      wizard.startLogin(pendingCallback);
    }
  }

  @Override
  public void onSignedOut() {
    if (pendingCallback != null) {
      actions.refreshIfVisible();
      pendingCallback = null;
      wizard.setStep(4);
    }
  }

  public void setPendingRequest(MapRequest callback) {
    pendingCallback = callback;
    if (AuthSession.getInstance().isSignedIn()) {
      wizard.startLogin(pendingCallback);
    } else {
      onAuthSuccess();
    }
  }
}
