package app.layer;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendMenuHandler;
import com.google.googlenav.ui.friend.FriendMapListener;

import directions.Waypoint;

/**
 * Hands what the user does on a friend's profile dialog to the friend layer's menu handler, as the
 * menu action that does the same.
 */
class EventListener implements FriendMapListener {

  final FriendViewFactory owner;
  final FriendMenuHandler handler;

  EventListener(FriendViewFactory owner, FriendMenuHandler handler) {
    this.owner = owner;
    this.handler = handler;
  }

  private void perform(int action) {
    handler.onMenuAction(action, 0, null);
  }

  /** Up from the profile goes back to the friends list (316). */
  @Override
  public void onHome() {
    perform(316);
  }

  /** On a tablet, leaving the dialog clears the selected friend (action 1). */
  @Override
  public void onTabletBack() {
    perform(1);
  }

  @Override
  public void onBack() {
    perform(316);
  }

  /** The close button is the tablet dialog's, so it is handled as the tablet's back. */
  @Override
  public void onClose() {
    perform(1);
  }

  /** The friend's check-in (2107). */
  @Override
  public void onCheckin() {
    perform(2107);
  }

  /** The directions form, to the friend's location; the user gives the start. */
  @Override
  public void onNavigate() {
    // The row is enabled only for a friend with a location (FriendPermissions.canNavigate).
    Friend friend = owner.getPage().getSelectedFriend();
    owner.getPage().getUiHost().startDirections(null, Waypoint.forFriend(friend), null);
  }

  /** A call goes through the friend's contact (336). */
  @Override
  public void onCall() {
    perform(336);
  }

  /** The profile makes way for the map, which shows the friend (603). */
  @Override
  public void onShowOnMap() {
    owner.getPage().closePanels();
    perform(603);
  }

  /** The prompt to share the user's location (338). */
  @Override
  public void onLocationSharing() {
    perform(338);
  }

  /** Asks the friend to share locations over Latitude (342). */
  @Override
  public void onLatitude() {
    perform(342);
  }

  @Override
  public void onLocationHistory() {
    perform(341);
  }

  /** The choice's own action: 308, 309 or 310. */
  @Override
  public void onSharingChanged(Integer action) {
    perform(action.intValue());
  }
}
