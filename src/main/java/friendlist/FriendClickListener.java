package friendlist;

import com.google.googlenav.friend.PostTarget;

/**
 * The PostTarget comes from the most recent bindView on the clicked row.
 */
public interface FriendClickListener {
  /** Called when a friend is clicked. */
  public void onFriendClicked(PostTarget postTarget);
}
