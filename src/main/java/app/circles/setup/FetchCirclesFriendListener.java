/*
 * Receives the outcome of the friend-list load started by FetchCirclesState. On success it stores
 * the friends as the selection. On success or failure it refreshes the host and advances to the
 * ACL_SETUP step.
 */
package app.circles.setup;

import com.google.googlenav.friend.FriendListCallback;

import java.util.List;

class FetchCirclesFriendListener implements FriendListCallback {
  final FetchCirclesState state;

  FetchCirclesFriendListener(FetchCirclesState state) {
    this.state = state;
  }

  @Override
  public void onFailure() {
    state.wizard.host.refreshIfVisible();
    state.wizard.next();
  }

  @Override
  public void onFriendsLoaded(List friends) {
    state.wizard.host.refreshIfVisible();
    // Failure skips this assignment, so the selection keeps whatever value it had before.
    state.wizard.friendData.setSelectedFriends(friends);
    state.wizard.next();
  }
}
