/*
 * Holds one sync session's friend lists and answers the wizard through the FriendData interface.
 * Each list setter stores a sorted copy. setSuggestions fills friends, which getSuggestions
 * returns, and setAvailableFriends fills favorites, which getAvailableFriends returns.
 * setSelectedFriends stores a list that getCurrentCircles returns and that addListener hands
 * straight back. Until that list is set, addListener queues a loader instead.
 */
package app.layer;

import app.circles.setup.FriendData;
import settings.AppSettings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.googlenav.friend.FriendListListener;
import com.google.googlenav.friend.FriendListLoader;
import com.google.googlenav.friend.FriendListRequest;
import com.google.googlenav.friend.FriendListCallback;
import com.google.googlenav.friend.PostTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class FriendListData implements FriendData {
  private ArrayList friends;
  private ArrayList favorites;
  private ArrayList pending;
  private Map nicknames;
  private List suggestions;
  final FriendSyncController outer;

  FriendListData(FriendSyncController owner) {
    super();
    this.outer = owner;
  }

  @Override
  public List getSuggestions() {
    return friends;
  }

  @Override
  public List getAvailableFriends() {
    return favorites;
  }

  @Override
  public List getPendingFriends() {
    return pending;
  }

  public void requestFriendList(FriendListListener listener) {
    AppSettings.getInstance().addRequest(new FriendListRequest(listener));
  }

  @Override
  public void setAvailableFriends(List list) {
    // Sorting a copy leaves the caller's list untouched. The elements must be mutually comparable,
    // or Collections.sort throws ClassCastException.
    ArrayList friends = Lists.newArrayList(list);
    Collections.sort(friends);
    this.favorites = friends;
  }
  
  @Override
  public void setSuggestions(List friends){
    this.friends = Lists.newArrayList(friends);
    Collections.sort(this.friends);
  }

  @Override
  public void setPendingFriends(List pendingFriends) {
    this.pending = Lists.newArrayList(pendingFriends);
    Collections.sort(this.pending);
  }

  @Override
  public void addFriend(PostTarget friend){
    // Only the pending list changes. remove drops the first equal entry, and a friend not in the
    // list leaves it as it was.
    pending.remove(friend);
  }

  @Override
  public void reset(){
    // Each pending target is removed from favorites first, and from friends only when it was not
    // in favorites. So a target held in both lists keeps its copy in friends.
    for(PostTarget target: (ArrayList<PostTarget>) pending){
      if(!favorites.remove(target)) {
        friends.remove(target);
      }
    }
  }
  
  public void setNicknames(Map friendNickNames) {
    this.nicknames = friendNickNames;
  }

  @Override
  public String getFriendName(PostTarget friend) {
    return (String) nicknames.get(friend);
  }

  @Override
  public List getSelectedFriends() {
    // Always an empty list, so the wizard starts with nothing selected.
    return Collections.emptyList();
  }

  @Override
  public List getPreviousSelection() {
    // The previous selection is always the single circle target.
    return ImmutableList.of(PostTarget.getCircleTarget());
  }

  @Override
  public void addListener(FriendListCallback callback) {
    // The loader path does not fill the suggestions field itself. Only setSelectedFriends does.
    if (suggestions != null) {
      callback.onFriendsLoaded(suggestions);
    } else {
      AppSettings.getInstance().addRequest(new FriendListLoader(true, true, callback));
    }   
  }

  @Override
  public void setSelectedFriends(List friends) {
    this.suggestions = friends;
  }

  @Override
  public List getCurrentCircles() {
    return suggestions;
  }
}
