package app.ui.screens;

import app.circles.setup.DoneCallback;
import com.google.googlenav.friend.PostTarget;

/**
 * Listener to respond to events on the add friend screen.
 */
public interface FriendListListener {
  /**
   * Called when the user wants to add friends.
   */
  public void onAddFriend();

  /**
   * Called when the user leaves the screen.
   */
  public void onBack();

  /**
   * Called when a friend action occurs.
   */
  public void onFriendAction(PostTarget friend, DoneCallback doneCallback);
}
