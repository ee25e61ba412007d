package app.wizard;

import com.google.googlenav.friend.FriendListCallback;

import java.util.Collections;
import java.util.List;

/**
 * Receives list of circles after loading, then delegates to callback provided
 * by caller.
 */
class CircleLoadCallback implements FriendListCallback {
  final CircleList owner;
  final FriendListCallback callback;

  CircleLoadCallback(CircleList owner, FriendListCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  /** {@inheritDoc} */
  @Override
  public void onFailure() {
    // A failure leaves the cache null, so the next load sends a new request.
    callback.onFailure();
  }

  /** {@inheritDoc} */
  @Override
  public void onFriendsLoaded(List friends) {
    // Sorts in place, so the cached list and the list given to the callback are the same sorted
    // object.
    Collections.sort(friends);
    this.owner.circles = friends;
    callback.onFriendsLoaded(friends);
  }
}
