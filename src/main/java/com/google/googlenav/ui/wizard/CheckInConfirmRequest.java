/*
 * Waits for the friend session sign-in started when location reporting is off. Once signed in, it
 * shows the check-in confirmation dialog with the stored listener; a change or sign-out unchecks
 * the first audience instead. Each override calls its superclass method first.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.AbstractFriendLoader;
import com.google.googlenav.friend.FriendsLoadListener;

class CheckInConfirmRequest extends FriendsLoadListener {

  final CheckInActions actions;
  final ConfirmationListener listener;

  CheckInConfirmRequest(CheckInActions actions, AbstractFriendLoader loader, ConfirmationListener listener) {
    super(loader);
    this.actions = actions;
    this.listener = listener;
  }

  @Override
  public void onSignedIn() {
    super.onSignedIn();
    actions.showConfirmDialog(listener);
  }

  @Override
  public void onChanged() {
    super.onChanged();
    actions.controller.dialog.setFirstChecked(false);
  }

  @Override
  public void onSignedOut() {
    super.onSignedOut();
    actions.controller.dialog.setFirstChecked(false);
  }
}
