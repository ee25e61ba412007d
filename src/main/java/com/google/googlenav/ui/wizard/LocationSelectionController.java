/*
 * Ties the consent dialog view to the friend loading and friend request components for one current
 * user. The constructor builds the consent and friend listeners with this controller as their
 * shared state, and it registers the friend listener with the registry. setCurrentUser shows the
 * waiting overlay and starts loadFriends; the loaded settings come back through
 * FriendUpdateListener into refreshUser, which shows the user and hides the overlay.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;

/**
 * Controller that manages interactions with the
 * {@link LocationSelectionView}.
 */
public class LocationSelectionController {

  private final ConsentActionListener consentListener;

  private final FriendUpdateListener friendListener;

  final LocationSelectionView callbackHolder;

  final FriendLoader uiFactory;

  CheckinInfo currentUser;

  final FriendSetupController listenerRegistry;

  final WizardManager session;

  SelectionFinishedListener finishListener;

  public LocationSelectionController(WizardManager session,
      FriendSetupController listenerRegistry,
      LocationSelectionView callbackHolder, FriendLoader uiFactory,
      SelectionFinishedListener finishListener) {
    this.session = session;
    this.uiFactory = uiFactory;
    this.listenerRegistry = listenerRegistry;
    this.callbackHolder = callbackHolder;
    this.finishListener = finishListener;
    this.consentListener = new ConsentActionHandler(this);
    this.friendListener = new FriendUpdateListener(this);
    // Registering here means every friend load that the registry reports goes through
    // FriendUpdateListener to refreshUser.
    this.listenerRegistry.setListener(friendListener);
  }

  public ConsentActionListener getConsentListener() {
    return consentListener;
  }

  public void setCurrentUser(CheckinInfo user) {
    this.currentUser = user;
    // Content id 1563 is shown in the waiting overlay until refreshUser calls showUser with a user
    // who is not null.
    this.callbackHolder.onTabSelected(1563);
    this.listenerRegistry.loadFriends();
  }

  public void refreshUser(CheckinInfo user) {
    this.currentUser = user;
    // A null view is skipped, so the current user is still updated even when there is no dialog to
    // show it.
    if (callbackHolder != null) {
      callbackHolder.showUser(user);
    }
  }
}
