package com.google.googlenav.friend.android;

import app.layer.FeatureSetCallback;

import com.google.common.collect.Lists;
import com.google.googlenav.AccountUtil;
import com.google.googlenav.CheckinFilter;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.Container;
import com.google.googlenav.CurrentUserHolder;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.PlaceDetailsRequest;
import com.google.googlenav.PlaceDetailsResult;
import com.google.googlenav.SearchResultListener;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.friend.SnapToPlaceListener;
import com.google.googlenav.friend.checkins.CheckinPreferences;
import com.google.googlenav.friend.checkins.CheckinState;
import com.google.googlenav.ui.DistanceFormatter;

import geo.GeoPoint;
import util.StringUtil;

import java.util.List;

/**
 * Listens for a Place Infos lookup after sending a SnapToPlace request with
 * checkin=true.
 */
class CheckinLookupCallback implements FeatureSetCallback, SnapToPlaceListener, SearchResultListener {

  /**
   * {@code true} once the completion listener has been told that the lookup is finished.
   */
  boolean finished;

  /**
   * The notifier that started this lookup.
   */
  final CheckinNotifier owner;

  /** The user's checkin state */
  private CheckinState checkin;
  /** The latch we use to fetch the logged-in user's own entry from the store asynchronously. */
  private ResultLatch lookup;
  /** Cache of the user's own entry */
  private LeaderboardEntryData user;

  /**
   * @param notificationService The notifier that started this lookup.
   * @param checkin The user's checkin state
   * @param lookup The latch used to retrieve the user's own entry from the store
   */
  public CheckinLookupCallback(CheckinNotifier notificationService, CheckinState checkin,
      ResultLatch lookup) {
    this.owner = notificationService;
    this.checkin = checkin;
    this.lookup = lookup;
  }

  /**
   * Only the first place is used. An empty or missing list ends processing and removes the user's
   * own checkin notification.
   */
  @Override
  public void onResults(ProtoBuf candidate, List placeInfoList, ProtoBuf userEvent,
      long gaiaId) {
    if (placeInfoList == null || placeInfoList.isEmpty()) {
      markDone();
      owner.notificationManager.cancel(CheckinNotifier.NOTIFICATION_USER_CHECKIN);
      FriendStats.logCustom("oo");
      return;
    }

    CheckinInfo checkin = new CheckinInfo((ProtoBuf) placeInfoList.get(0));
    // Blocks this thread for up to 5 seconds; the value is null if the user's own entry did not
    // load in time.
    LeaderboardEntryData lastEntry = lookup.awaitResult();

    boolean filteringEnabled = CheckinPreferences.isFilteringEnabled(owner.context);
    String filteredPlaces = CheckinPreferences.getFilteredPlaces(owner.context);
    boolean isIgnored = CheckinFilter.shouldIgnore(
        checkin.getProto(), filteringEnabled, filteredPlaces);
    // When set, handleResult fetches place details instead of posting the own-checkin
    // notification.
    boolean showDetails = ProtoBufUtil.getBool(checkin.getProto(), 12);
    boolean autoCheckin = checkin.isAutoCheckin();
    checkin.isForced();
    // Ignored places and spots within 300 m of the last entry end processing without a
    // notification.
    if (CheckinNotifier.isMovedEnough(this.checkin, lastEntry) && !isIgnored) {
      // The opt-out state only changes when the event carries the flag, so otherwise the previous
      // value carries over.
      if (userEvent.has(8)) {
        owner.setOptedOut(userEvent.getBool(8));
      }
      handleResult(checkin, showDetails, autoCheckin);
    } else {
      if (!isIgnored) {
        long distanceMeters = DistanceFormatter.distanceBetween(
            new GeoPoint((int) (this.checkin.location.getLatitude() * 1E6),
                (int) (this.checkin.location.getLongitude() * 1E6)),
            checkin.getLocation());
      }
      FriendStats.logCustom("oo");
      markDone();
    }
  }

  @Override
  public void onEmpty(long gaiaId) {
    // Ends processing without cancelling any posted notification.
    markDone();
  }

  /**
   * The checkin id and time are saved before either branch runs. On the details branch, markDone
   * is left to the details callbacks.
   */
  private void handleResult(CheckinInfo checkin, boolean detailsAvailable, boolean notify) {
    CheckinPreferences.setLastCheckinId(owner.context, checkin.getId());
    CheckinPreferences.setLastCheckinTime(owner.context, checkin.getTime());
    if (detailsAvailable) {
      showPlaceDetails(checkin);
    } else {
      if (notify) {
        notifyCheckin(checkin, true);
      } else {
        FriendStats.logCustom("oo");
      }
      markDone();
    }
  }

  private void showPlaceDetails(CheckinInfo checkin) {
    requestPlaceDetails(checkin);
  }

  /**
   * Fetches the details page for the specified place.
   */
  private void requestPlaceDetails(CheckinInfo place) {
    PlaceDetailsRequest request = new PlaceDetailsRequest(
        place, null, Lists.newArrayList(new PostTarget[] { PostTarget.getFirstCustomTarget() }), null);
    PlaceDetailsResult searchResult = (PlaceDetailsResult) request.execute();

    // A null response is treated like a failed request.
    if (searchResult == null) {
      onResult(false, null, null, null);
    } else {
      onResult(searchResult.succeeded, searchResult.userEntry, searchResult.review,
          searchResult.items);
    }
  }

  /** Posts a notification that we automatically checked into a place. */
  private void notifyCheckin(CheckinInfo checkin, boolean setDefaults) {
    String title = StringUtil.format(
        StringResources.getString(547), new String[] { checkin.getPlaceName() });
    String body = StringResources.getString(548);
    // The own-checkin notification is posted with defaults from handleResult; friend notifications
    // never are.
    owner.showNotification(
        title, body, checkin.getPlaceName(), checkin.getId(), checkin, false, 2130838140,
        setDefaults);
  }

  /**
   * Posts a notification that one or more of the user's friends have checked into a place
   * nearby.
   */
  private void showFriendsNotification(LeaderboardEntryData myLeaderboardEntry, List friends) {
    // The formatted title is passed as both ticker and content text, and the body as content
    // title.
    String friendIds = CheckinNotifier.joinFriendIds(friends);
    String name = myLeaderboardEntry.getName();
    String title = StringUtil.format(
        StringResources.getString(543), new String[] { name, friendIds });
    String body = StringUtil.format(
        StringResources.getString(544), new String[] { name });
    String tickerText = title;
    String checkinId = myLeaderboardEntry.getCheckinId();
    owner.showNotification(tickerText, body, title, checkinId, null, true,
        2130838137, false);
  }

  /**
   * On success, the friends notification is posted right after the store load starts. markDone
   * then comes from onResult(Container).
   */
  @Override
  public void onResult(boolean succeeded, LeaderboardEntryData myData, CheckinInfo checkin,
      List friendCheckins) {
    if (succeeded) {
      FriendStats.logCustom("ca");
      user = myData;
      // The holder is only updated when the entry's account is not already the current user.
      if (!AccountUtil.isCurrentUser(user.getAccount())) {
        CurrentUserHolder.getInstance().setUser(user);
      }
      // Load the stored friend list; onResult(Container) puts the user's entry into it.
      owner.checkinsLoader.getStore().getFeatureSet(3, null, this);
      // Show a notification with all the friends that checked into the same
      // place.
      showFriendsNotification(myData, friendCheckins);
    } else {
      markDone();
    }
  }

  @Override
  public void onResult(Container friendEntries) {
    // A null or empty store still reaches markDone and is not written back.
    if (friendEntries != null && friendEntries.getFeatureCount() > 0) {
      FriendList friendList = new FriendList(friendEntries);
      Friend myFriend = friendList.getSelf();
      myFriend.insertEntry(user, 0);
      // Save the updated list.
      owner.checkinsLoader.getStore().loadFeatureSet(3, friendEntries, null, null);
    }
    markDone();
  }

  /**
   * finished is only set when a listener exists, and every path that ends processing goes through
   * here.
   */
  private void markDone() {
    if (owner.listener != null) {
      finished = true;
      owner.listener.onFinish();
    }
  }

}
