package com.google.googlenav.ui;

import app.login.AuthCallback;

/**
 * The starter's account callback: a sign-in that the starter waits for opens its wizard.
 */
/*package*/ class LocationStarterCallback implements AuthCallback {
  final LocationStarter starter;

  LocationStarterCallback(LocationStarter starter) {
    this.starter = starter;
  }

  /**
   * Work is pending only while the starter waits for a sign-in.
   */
  @Override
  public boolean shouldRetry() {
    return starter.pending;
  }

  @Override
  public void onAuthSuccess() {
    onSignedIn();
  }

  /**
   * Opens the wizard once per confirmation; pending is cleared first.
   */
  @Override
  public void onSignedIn() {
    if (starter.pending) {
      starter.pending = false;
      starter.wizard.start();
    }
  }

  /**
   * A sign-in that fails or ends leaves nothing to open.
   */
  @Override
  public void onSignedOut() {
    starter.pending = false;
  }

  @Override
  public void onFailed() {
    starter.pending = false;
  }

  @Override
  public void onReady() {
  }

  @Override
  public void onChanged() {
  }
}
