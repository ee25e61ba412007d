package com.google.googlenav.networkinitiated;

import android.content.Context;

import app.login.AuthStateListener;

/**
 * Requests that the server starts on this device while a user is signed in. Their messages come
 * through the device's push service, which is not part of the app and is not rebuilt here: this
 * plain stand-in follows the sign-in state and starts nothing.
 */
public class NetworkInitiatedRequest implements AuthStateListener {

  public NetworkInitiatedRequest(Context application) {
  }

  /** Called once the listeners are in place, when the app starts again. */
  public void onRestart() {
  }

  @Override
  public void onSignedIn() {
  }

  @Override
  public void onSignedOut() {
  }

  @Override
  public void onReady() {
  }

  @Override
  public void onChanged() {
  }

  @Override
  public void onFailed() {
  }
}
