package app.layer;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.friend.FriendPermissions;

import util.StringUtil;

/**
 * What the user can do with a friend from the profile dialog: the map and the route need the
 * friend's location, a call needs the account that the friend's contact is found by.
 */
class FriendPermissionsImpl implements FriendPermissions {

  final FriendViewFactory owner;

  FriendPermissionsImpl(FriendViewFactory owner) {
    this.owner = owner;
  }

  @Override
  public boolean canCall(Friend friend) {
    return !StringUtil.isEmpty(friend.getRawName());
  }

  @Override
  public boolean canShowMap(Friend friend) {
    return friend.hasLocation();
  }

  @Override
  public boolean canNavigate(Friend friend) {
    return friend.hasLocation() && !friend.isSelf();
  }
}
