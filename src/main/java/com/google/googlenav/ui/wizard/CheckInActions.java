/*
 * Turns the check-in dialog's user actions into calls on the shared CheckInController, its dialog
 * and the wizard manager. Selecting a reviewed place passes through a speedbump, confirming may
 * pass through a sign-in request or a confirmation dialog, and a friend pick reruns the confirm
 * step through retryCheckIn. Updates end in requestSender.updateFriend with a UserActivityProtos
 * whose filled field depends on the checked audience.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;
import analytics.AnalyticsTracker;
import com.google.googlenav.AppConfig;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.StringResources;
import com.google.googlenav.UserActivityProtos;
import com.google.googlenav.friend.AbstractFriendLoader;
import com.google.googlenav.friend.FriendSignIn;
import com.google.googlenav.friend.GooglePlusTermsSetting;
import com.google.googlenav.friend.LocationReportingManager;
import com.google.googlenav.friend.TermsAcceptanceManager;
import com.google.googlenav.ui.TextFormatter;

class CheckInActions implements CheckInCallbacks {

  final CheckInController controller;

  CheckInActions(CheckInController controller) {
    this.controller = controller;
  }

  final void showConfirmDialog(ConfirmationListener listener) {
    controller.activity.showConfirmation(
        StringResources.getString(144),
        StringResources.getString(143),
        StringResources.getString(892),
        StringResources.getString(107),
        true,
        null,
        listener);
  }

  @Override
  public void onSearchCleared() {
    controller.searchQuery(null);
  }

  @Override
  public void onSearch(String query) {
    controller.searchQuery(query);
  }

  @Override
  public void onShowLocations() {
    controller.activity.showLeaderboard(controller.locationListener);
  }

  @Override
  public void onCheckinSelected(CheckinInfo checkinInfo) {
    // Reviewed places pass the speedbump first; on acceptance ResultCallback runs the same three
    // steps as the else branch, and on decline it runs a fresh search.
    if (checkinInfo.isReviewed()) {
      controller.friendContext.checkSpeedbump(checkinInfo, new ResultCallback(this, checkinInfo));
    } else {
      controller.showCheckin(checkinInfo, null);
      controller.setSelectedFriends(null);
      controller.requestSender.refresh();
    }
  }

  @Override
  public void onPickFriends() {
    FriendPickerOptions options = new FriendPickerOptions()
        .setShowAll(false)
        .setShowCircles(true)
        .setIconId(2130837674)
        .setFriends(controller.selectedFriends)
        .setPostTarget(controller.activity.getUserInfo())
        .setCallback(new SelectedFriendsCallback(this));
    controller.activity.showFriendPickerOptions(options);
  }
  
  @Override
  public void onCheckInClicked() {
    if (AppConfig.isAnalyticsEnabled()) {
      AnalyticsTracker.trackButton("Check in");
    }
    // Without accepted terms, CheckInRequest waits for sign-in and calls checkIn only once the
    // terms are accepted.
    if (GooglePlusTermsSetting.isTermsAccepted()) {
      controller.checkIn();
    } else {
      new CheckInRequest(this, GooglePlusTermsSetting.onRequestFailed())
      .onShow(controller.activity);
    }
  }

  @Override
  public void onConfirmClicked() {
    // Order matters here. With reporting off and the first audience checked, the sign-in step
    // comes before the confirmation dialog, even when friends is just [self], because this test
    // runs first. Otherwise, the first audience with anyone beyond the lone self target shows the
    // dialog directly. All other cases send the toast and update at once.
    boolean checkToShowDialog = !LocationReportingManager.isReportingEnabled()
        && controller.dialog.isFirstChecked();
    ConfirmationListener checkInConfirmListener =
        new CheckInConfirmListener(this);
    if (checkToShowDialog) {
      AbstractFriendLoader signIn = FriendSignIn.getFriendsSession();
      new CheckInConfirmRequest(this, signIn, checkInConfirmListener)
          .onShow(controller.activity);
    } else if (controller.dialog.isFirstChecked() && !controller.isOnlySelf(controller.selectedFriends)) {
      showConfirmDialog(checkInConfirmListener);
    } else {
      showCheckInToast();
    }
  }

  @Override
  public void onUpdateFriend() {
    UserActivityProtos proto = new UserActivityProtos();
    // With the second audience checked, photoProto is filled only when the sign-in flag is on;
    // when it is off, a terms request opens and the update below still goes out with no field set
    // here. Otherwise the place's proto goes into reviewProto.
    if (controller.dialog.isSecondChecked()) {
      if (!FriendSignIn.isLatitudeEnabled()) {
        TermsAcceptanceManager.getInstance().setPendingVersion(2114);
        SaveRequest friendService = new SaveRequest(this, TermsAcceptanceManager.getInstance(),
            proto);
        friendService.onShow(controller.activity);
      } else {
        proto.photoProto = controller.friend.getProto();
      }
    } else {
      proto.reviewProto = controller.friend.getProto();
    }
    controller.requestSender.updateFriend(controller.friend, proto);
  }

  @Override
  public void onSearchRequested(String query) {
    InviteData data = new InviteData();
    // A null query becomes the empty string, so the invite screen never gets null.
    data.query = (query == null) ? "" : query;
    data.selectedLocation = controller.selectedLocation;
    data.place = controller.uiContext.getCurrentLocation();
    controller.dialog.setFooterEnabled(false);
    data.resultHandler = new InviteResultHandler(this);
    controller.activity.showInvite(data);
  }

  @Override
  public void onSettingChanged(boolean notify) {
    controller.activity.getFriendManager().getSettings().setMuted(notify);
    UserActivityProtos proto = new UserActivityProtos();
    controller.requestSender.updateFriend(controller.friend, proto);
  }

  @Override
  public void onMenuRefresh() {
    controller.callbacks.refreshOptionsMenu();
  }

  @Override
  public void onCancel() {
    controller.callbacks.onSecondary();
  }

  void retryCheckIn() {
    // Runs only for a selection beyond the lone self target with the first audience checked; once
    // that audience is unchecked, both dialog branches of onConfirmClicked are skipped and it goes
    // straight to showCheckInToast.
    if (!controller.isOnlySelf(controller.selectedFriends) && controller.dialog.isFirstChecked()) {
      controller.dialog.setFirstChecked(false);
      onConfirmClicked();
      TextFormatter.showToast(145, Toast.LENGTH_LONG);
    }
  }

  void showCheckInToast() {
    Toast.makeText(TextFormatter.getInstance().getContext(),
        StringResources.getString(146), Toast.LENGTH_LONG).show();
    UserActivityProtos proto = new UserActivityProtos();
    if (controller.dialog.isFirstChecked()) {
      proto.userProto = controller.friend.getProto();
    } else {
      proto.templateProto = controller.friend.getProto();
    }
    controller.requestSender.updateFriend(controller.friend, proto);
  }
}
