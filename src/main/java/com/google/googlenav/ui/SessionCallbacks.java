package com.google.googlenav.ui;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.login.AuthStateListener;
import app.places.MyPlacesContext;

/**
 * {@code SessionCallbacks} listens to session events and takes appropriate
 * actions.
 */
class SessionCallbacks implements AuthStateListener {
  /**
   * The {@code UiHost} owning this object.
   */
  final UiHost owner;

  /**
   * Create a custom {@code AuthStateListener} associated with a {@code UiHost}.
   *
   * @param owner the {@code UiHost} associated with this callback
   */
  SessionCallbacks(UiHost owner) {
    this.owner = owner;
  }

  @Override
  public void onChanged() {
    MyPlacesContext p = MyPlacesContext.getInstance();
    if (p != null) {
      p.getWorkStore().onChanged();
      p.getParkingStore().onChanged();
    }
    // The session is marked invalid before the cookie step, so the flag is set even when that step
    // returns early.
    owner.sessionValid = false;
    try {
      // getInstance throws IllegalStateException until a CookieSyncManager instance has been
      // created. In that case cookies are left untouched.
      CookieSyncManager.getInstance();
    } catch (IllegalStateException ex) {
      return;
    }
    CookieManager.getInstance().removeAllCookie();
  }

  @Override
  public void onFailed() {
    // do nothing
  }

  @Override
  public void onReady() {
    // do nothing
  }

  @Override
  public void onSignedIn() {
    // Forward to the work and parking stores.
    MyPlacesContext.getInstance().getWorkStore().onSignedIn();
    // Unlike onChanged, this requires MyPlacesContext.getInstance() to be non-null. Both stores
    // are updated before the sign-in action runs.
    MyPlacesContext.getInstance().getParkingStore().onSignedIn();
    owner.getSyncHost().syncNow();
  }

  @Override
  public void onSignedOut() {
    // This requires MyPlacesContext.getInstance() to be non-null.
    MyPlacesContext.getInstance().getWorkStore().onSignedOut();
    MyPlacesContext.getInstance().getParkingStore().onSignedOut();
  }
}
