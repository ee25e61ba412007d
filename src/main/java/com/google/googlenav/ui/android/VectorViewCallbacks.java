package com.google.googlenav.ui.android;

import com.google.googlenav.clientparam.ClientParameters;

import app.login.AuthStateListener;
import settings.AppSettings;

class VectorViewCallbacks implements AuthStateListener {
  final AndroidVectorView view;

  VectorViewCallbacks(AndroidVectorView view) {
    this.view = view;
  }

  /**
   * Hides the default layer of the vector view.
   */
  @Override
  public void onChanged() {
    // Every auth state change hides the default layer.
    view.hideDefaultLayer();
  }

  /**
   * Applies the client parameters from the app settings.
   */
  @Override
  public void onSignedIn() {
    // Signing in reapplies the client parameters from the current app settings.
    ClientParameters.applyAll(AppSettings.getInstance());
  }

  @Override
  public void onSignedOut() {}

  @Override
  public void onReady() {}

  @Override
  public void onFailed() {}
}
