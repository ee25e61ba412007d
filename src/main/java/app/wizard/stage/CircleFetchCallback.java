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
    // Unless the user cancelled it, closes the loading message and goes back, as cancelling it
    // does, on the UI thread: the answer comes on the dispatcher's thread.
    stage.wizard.getUiHandler().postRunnable(() -> {
      if (stage.pending == this) {
        stage.wizard.refreshIfVisible();
        stage.navigator.regress();
      }
    }, false);
  }

  /** {@inheritDoc} */
  @Override
  public void onFriendsLoaded(List friendList) {
    stage.wizard.getUiHandler().postRunnable(() -> {
      // Left alone once the user cancelled the loading message: the wizard has left this stage.
      if (stage.pending == this) {
        stage.wizard.refreshIfVisible();
        // CircleList has already cached the list, so entering this stage again advances at once.
        stage.navigator.advance();
      }
    }, false);
  }
}
