package com.google.googlenav.appwidget.friends;

import app.layer.FeatureSetCallback;

import com.google.common.collect.Lists;
import com.google.googlenav.Container;
import com.google.googlenav.RequestCallback;
import com.google.googlenav.SearchResult;
import com.google.googlenav.common.Config;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.friend.FriendsRefreshController;

import java.util.List;

/**
 * Receives the friends for the widget, either the saved set or a fresh fetch, hands them to the
 * update service and moves the update on to FETCHED, or to FAILED.
 */
class FetchCallback implements FeatureSetCallback, RequestCallback {

  private final FriendsAppWidgetUpdateService service;

  FetchCallback(FriendsAppWidgetUpdateService service) {
    this.service = service;
  }

  /**
   * The saved set; with none saved, the friends are fetched.
   */
  @Override
  public void onResult(Container result) {
    if (result == null) {
      FriendsRefreshController.fetchFriends(this);
    } else {
      deliver(result);
    }
  }

  @Override
  public void onResult(SearchResult result, boolean special) {
    WidgetPreferences.saveLastSearchTime(service,
        Config.getInstance().getClock().currentTimeMillis());
    deliver(result);
  }

  @Override
  public void onStart(SearchResult result) {
  }

  @Override
  public void onError(SearchResult result) {
    service.scheduleState(UpdateState.FAILED);
  }

  /**
   * The first entry of the set is the user, the others are the friends.
   */
  private void deliver(Container result) {
    FriendList friendList = new FriendList(result);
    List friends = Lists.newArrayList();
    for (int i = 1; i < friendList.size(); i++) {
      friends.add(friendList.getFriend(i));
    }
    synchronized (service.lock) {
      service.friends = friends;
      service.currentUser = friendList.getSelf();
    }
    service.scheduleState(UpdateState.FETCHED);
  }
}
