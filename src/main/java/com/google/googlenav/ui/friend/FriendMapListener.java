package com.google.googlenav.ui.friend;

/**
 * Told when the user acts on a friend's profile dialog or leaves it.
 */
public interface FriendMapListener {

  /** The home button of the action bar was pressed. */
  void onHome();

  /** Back was pressed on a tablet, where the dialog has already been dismissed. */
  void onTabletBack();

  /** Back was pressed on a phone, after the dialog has handled it. */
  void onBack();

  /** The close button was pressed; the dialog is already dismissed. */
  void onClose();

  /** The friend's check-in row was pressed. */
  void onCheckin();

  /** Directions to the friend were asked for. */
  void onNavigate();

  /** Calling the friend was asked for. */
  void onCall();

  /** Showing the friend on the map was asked for. */
  void onShowOnMap();

  /** The location sharing row was pressed. */
  void onLocationSharing();

  /** The Latitude row was pressed. */
  void onLatitude();

  /** The location history row was pressed. */
  void onLocationHistory();

  /**
   * A new sharing choice was picked; the action is the menu action of that choice, from
   * {@link FriendProfileDialog#SHARE_CHOICE_IDS}.
   */
  void onSharingChanged(Integer action);
}
