package com.google.googlenav.ui;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.ui.wizard.WizardManager;

import app.layer.BaseLayer;
import login.ConfirmCancelListener;
import app.login.AuthCallback;
import app.login.AuthSession;

public class LocationStarter {

  final WizardManager wizard;
  final BaseLayer layer;

  boolean pending = false;

  private final UiThreadHandler eventHandler;

  private ConfirmCancelListener listener;

  private AuthCallback account;

  public LocationStarter(WizardManager wizard,
      BaseLayer layer, UiThreadHandler platformEventHandler) {
    this.wizard = wizard;
    this.layer = layer;
    this.eventHandler = platformEventHandler;
  }

  /**
   * Created on first use and reused, so every caller gets the same listener.
   */
  public ConfirmCancelListener getConfirmListener() {
    if (listener == null) {
      listener = new ConfirmCancelRunnable(this);
    }

    return listener;
  }

  /**
   * The callback that opens the wizard once a sign-in that this starter waits for succeeds.
   * Created on first use and reused.
   */
  public AuthCallback getAccount() {
    if (account == null) {
      account = new LocationStarterCallback(this);
    }
    return account;
  }

  /**
   * Starts the wizard when signed in, otherwise posts the confirmation.
   */
  public void start() {
    boolean isSignedIn = AuthSession.getInstance().isSignedIn();

    // Signed-in users go straight to the wizard. Others get the confirmation posted through the
    // event handler, not run inline.
    if (isSignedIn) {
      wizard.start();
    } else {
      eventHandler.postRunnable(new LocationStarterRunnable(this), true);
    }
  }
}
