/*
 * Click listener that reports the friend most recently given to setFriend to a FriendStateListener
 * as updated; until setFriend is called, the listener receives null. One handler lives per view,
 * and each bind swaps the friend.
 */
package friendlist;

import android.view.View;
import android.view.View.OnClickListener;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendStateListener;

class DetailedFriendClickHandler implements OnClickListener {
  private final FriendStateListener listener;
  private Friend friend;

  public DetailedFriendClickHandler(FriendStateListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    listener.onFriendUpdated(friend);
  }

  public void setFriend(Friend friend) {
    this.friend = friend;
  }
}
