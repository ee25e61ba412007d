/*
 * Holds one check-in dialog's state (shown place, selected audience, search location) and drives
 * the FriendWizardController that sends searches and updates. CheckInWizardDialog calls setDialog
 * before setCheckin, and most methods dereference dialog, so it must be set first. Without a
 * place, setCheckin refreshes, marks a dismiss as pending and asks LocationRequestController for a
 * location; with one, it shows the place at once. CheckInActions and the listener classes reach
 * back into its package fields.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.AccountUtil;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.GeocodeResult;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.friend.FriendSettings;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.ui.LocationTracker;
import com.google.googlenav.ui.TextFormatter;
import app.layer.BackgroundFeatureSetManager;
import app.leaderboard.LeaderboardManager;
import location2.LocationFix;
import util.StringUtil;

import java.util.List;

/**
 * Provides functionality for the check-in dialog.
 */
public class CheckInController {

  final HostListener callbacks;
  final WizardManager activity;
  final LocationTracker uiContext;
  final SpeedbumpController friendContext;
  final LeaderboardManager locationListener;
  FriendWizardController requestSender;
  FriendSearchActivity dialog = null;
  /**
   * The place being shown; set only through showCheckin.
   */
  CheckinInfo friend = null;
  GeocodeResult selectedLocation;
  List selectedFriends = null;
  private boolean autoConfirm;

  private LocationRequestController locationRequests;
  private final CheckInCallbacks dialogCallbacks;
  private final WizardDataHandler dialogHandler;

  /**
   * Set only when setCheckin starts without a place; tryDismissDialog acts only while it is true.
   */
  private boolean dismissRequested = false;

  /**
   * True only for a one-element list holding the self target; null, empty or longer lists give
   * false, so [self, friend] gives false.
   */
  final boolean isOnlySelf(List friends) {
    if (friends != null && friends.size() == 1) {
      PostTarget self = PostTarget.getSecondCustomTarget();
      return self.equals(friends.get(0));
    }
    return false;
  }

  public CheckInController(
      WizardManager activity,
      LocationTracker uiContext,
      BackgroundFeatureSetManager featureSets,
      boolean autoConfirm,
      SpeedbumpController friendSpeedbump,
      HostListener callbacks) {
    this.activity = activity;
    this.uiContext = uiContext;
    this.autoConfirm = autoConfirm;
    this.callbacks = callbacks;
    this.friendContext = friendSpeedbump;
    this.locationListener = new LeaderboardManager(activity.getUserInfo());

    dialogCallbacks = new CheckInActions(this);
    dialogHandler = new WizardDataHandler(this);
    requestSender = new FriendWizardController(activity.getFriendManager(), featureSets,
        activity.getUiHandler());
    requestSender.setListeners(dialogHandler, dialogHandler);
    locationRequests = new LocationRequestController(uiContext.getSource(), activity.getUiHandler());
  }

  public void setDialog(FriendSearchActivity dialog) {
    this.dialog = dialog;
  }

  public CheckInCallbacks getCallbacks() {
    return dialogCallbacks;
  }

  public void setCheckin(CheckinInfo checkin) {
    if (checkin == null) {
      requestSender.refresh();
      dismissRequested = true;
      requestLocationSilently();
    } else {
      showCheckin(checkin, null);
      setSelectedFriends(null);
      requestSender.refresh();
    }
  }

  // Returns true if the cancel was handled by the dialog itself.
  public boolean tryDismissDialog() {
    // Both tests together require the first and second audiences to be disabled and a dismiss to
    // be pending. Example: first enabled and second disabled fails the outer test and returns
    // false.
    if ((!dialog.enableFirstAudience() || dialog.enableSecondAudience())
        && dismissRequested) {
      if (!dialog.enableSecondAudience()) {
        dialog.refreshAudiences();
        dialog.disableSecondAudience();
        return true;
      }
    }
    return false;
  }

  private void requestLocationSilently() {
    dialog.applyQuery(null);
    locationRequests.requestLocation(new CheckInLocationListener(this));
  }

  /**
   * Searches near the latest location fix, or shows a retry prompt when there is none.
   *
   * @param queryText the search text, may be null
   */
  protected void searchQuery(String queryText) {
    LocationFix fix = getFreshLocation();
    if (fix == null) {
      dialog.showRetry(190);
    } else {
      dialog.applyQuery(queryText);
      requestSender.searchAt(fix.getPoint().getLatitudeE6(), fix.getPoint().getLongitudeE6());
      requestSender.sendRequest(fix, queryText);
    }
  }

  // Fixes that are ten minutes old or older are not used.
  final LocationFix getFreshLocation() {
    LocationFix fix = uiContext.getSource().getLastFix();
    // Example: a fix timed 1,000,000 read at clock 1,600,000 is 600000 ms old and dropped, while
    // at clock 1,599,999 it is kept. A fix time of 0 counts as missing.
    return fix == null || fix.getTime() == 0
        || (Config.getInstance().getClock().currentTimeMillis() - fix.getTime() >= 600000) ? null : fix;
  }

  void showCheckin(CheckinInfo checkin, FriendSettings settings) {
    // Assertions may be disabled at run time, so callers must pass a ready place themselves.
    assert isCheckinReady(checkin);
    this.friend = checkin;
    dialog.showFriend(checkin, settings);
    // Settings disable the second audience; without them the dialog switches tab instead.
    if (settings != null) {
      dialog.disableSecondAudience();
    } else {
      dialog.onTabSelected(1563);
    }
  }

  void setSelectedFriends(List friends) {
    selectedFriends = friends;
    // Null clears the field but leaves the dialog's shown audience unchanged.
    if (selectedFriends != null) {
      dialog.setAudience(friends);
    }
  }

  final void checkIn() {
    requestSender.shareWithFriends(friend, dialog.getQueryText(), selectedFriends);
    dialog.onTabSelected(182);
  }

  private boolean isCheckinReady(CheckinInfo checkinInfo) {
    return checkinInfo != null &&
        checkinInfo.getPlace() != null &&
        checkinInfo.isActive();
  }

  final void declineCheckIn() {
    String message;
    // Both branches format the same message; only with autoConfirm and a known id is it sent as a
    // request, otherwise it is shown as a toast. The host's primary action then runs either way.
    if (autoConfirm && friend.getId() != null) {
      message = StringUtil.format(
          StringResources.getString(176),
          new String[]{friend.getName()});
      sendCheckinRequest(friend.getId(), message);
    } else {
      message = StringUtil.format(
          StringResources.getString(176),
          new String[]{friend.getName()});
      TextFormatter.showToast(message, Toast.LENGTH_LONG);
    }
    callbacks.onPrimary();
  }

  private void sendCheckinRequest(String checkinId, String message) {
    // An open workflow is first backed out by pushing a back state and simulating a back press,
    // before the request is submitted.
    if (activity.getPanels().hasWorkflowOpen()) {
      BackState action = new BackState(16);
      activity.getState().push(action);
      activity.handleBackPressed();
    }

    RequestBuilder request = new RequestBuilder();
    // The state key is the place id prefixed with "cid:"; CheckInDialogListener handles the
    // outcome.
    activity.getMapController().submit(
        request
            .setToken(message)
            .setStateRequestKey("cid:" + checkinId)
            .setOffset(2)
            .markLocked(true)
            .setEnabled(true)
            .setCallback(new CheckInDialogListener(this))
            .build());
  }
}
