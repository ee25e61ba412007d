/*
 * Click listener that passes the post target last given to setFriend to a FriendClickListener;
 * before any setFriend call it passes null. FriendItem keeps one per inflated view and resets the
 * target on each bind.
 */
package friendlist;

import android.view.View;
import android.view.View.OnClickListener;

import com.google.googlenav.friend.PostTarget;

class FriendClickHandler implements OnClickListener {

  private final FriendClickListener listener;
  private PostTarget friend;

  public FriendClickHandler(FriendClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    listener.onFriendClicked(friend);
  }

  public void setFriend(PostTarget friend) {
    this.friend = friend;
  }
}
