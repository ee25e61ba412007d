/*
 * Registers itself with a friend loader when shown, and unregisters on the first auth change,
 * sign-in or sign-out event. onShow picks a path from AuthSession. When signed in, it shows a
 * wizard step and calls onSignedIn on the loader. When not signed in and not busy, it calls
 * onAuthSuccess. When busy, it only registers.
 */
package com.google.googlenav.friend;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.wizard.WizardManager;

import app.login.AuthSession;
import app.login.AuthStateListener;

/**
 * Ensure friends loaded.
 *
 */
public class FriendsLoadListener implements AuthStateListener {

  private final AbstractFriendLoader friendsModel;

  /**
   * @param friendsModel the friend model.
   */
  public FriendsLoadListener(AbstractFriendLoader friendsModel) {
    assert friendsModel != null;
    this.friendsModel = friendsModel;
  }

  public void onShow(WizardManager wizardManager) {
    // Registered before either branch, so later auth events reach this listener even when neither
    // branch runs.
    friendsModel.addListener(this);
    if (AuthSession.getInstance().isSignedIn()) {
      wizardManager.showStepFor(StringResources.getString(444));
      friendsModel.onSignedIn();
    } else if (!AuthSession.getInstance().isBusy()) {
      friendsModel.onAuthSuccess();
    }
  }

  @Override
  public void onChanged() {
    friendsModel.removeListener(this);
  }

  @Override
  public void onSignedIn() {
    friendsModel.removeListener(this);
  }

  @Override
  public void onSignedOut() {
    friendsModel.removeListener(this);
  }

  @Override
  public void onReady() {
    // No op;
  }

  @Override
  public void onFailed() {
    // No op;
  }
}
