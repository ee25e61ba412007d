package app.wizard.stage;

import com.google.googlenav.friend.FriendListCallback;

import java.util.List;

class CircleFetchCallback implements FriendListCallback {
  final FetchCirclesStage stage;

  CircleFetchCallback(FetchCirclesStage stage) {
    this.stage = stage;
  }

  /** {@inheritDoc} */
  @Override
  public void onFailure() {
    // Closes the loading message and goes back, as cancelling it does.
    stage.wizard.refreshIfVisible();
    stage.navigator.regress();
  }

  /** {@inheritDoc} */
  @Override
  public void onFriendsLoaded(List friendList) {
    stage.wizard.refreshIfVisible();
    // CircleList has already cached the list, so entering this stage again advances at once.
    stage.navigator.advance();
  }
}
