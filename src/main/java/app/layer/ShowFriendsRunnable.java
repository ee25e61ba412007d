/*
 * Success action passed to syncFriends; it calls onAccept on the FriendInviteCallback it holds.
 */
package app.layer;

class ShowFriendsRunnable implements Runnable {

  final FriendInviteCallback owner;

  ShowFriendsRunnable(FriendInviteCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.onAccept();
  }
}
