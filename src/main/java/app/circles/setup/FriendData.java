/*
 * Holds the wizard's shared friend and circle lists. The steps read and replace them, and
 * listeners are told when a friend list load succeeds or fails. getCurrentCircles returns null
 * until circles have been loaded.
 */
package app.circles.setup;

import com.google.googlenav.friend.FriendListCallback;
import com.google.googlenav.friend.PostTarget;

import java.util.List;

public interface FriendData {

  public List getAvailableFriends();

  public void setAvailableFriends(List availableFriends);

  public List getSuggestions();

  public void setSuggestions(List suggestions);

  public List getPendingFriends();

  public void setPendingFriends(List pendingFriends);

  public void reset();

  public List getSelectedFriends();

  public void setSelectedFriends(List selectedFriends);

  public List getPreviousSelection();

  public List getCurrentCircles();

  public void addListener(FriendListCallback listener);

  public void addFriend(PostTarget newSelection);

  public String getFriendName(PostTarget target);
}
