package com.google.googlenav.ui.friend;

/**
 * Told when the user leaves a friend's profile dialog.
 */
public interface FriendMapListener {

  /** The home button of the action bar was pressed. */
  void onHome();

  /** Back was pressed on a tablet, where the dialog has already been dismissed. */
  void onTabletBack();

  /** Back was pressed on a phone, after the dialog has handled it. */
  void onBack();
}
