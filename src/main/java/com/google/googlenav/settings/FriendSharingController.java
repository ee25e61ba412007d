/*
 * Coordinates loading and updating of sharing settings for the settings screens. refresh clears
 * the shared FriendSettingsState, schedules a friend load when friends are enabled, and starts a
 * background sync task. The loaded result is posted back on the handler, FriendsReadyPoster fills
 * state, and notifyIfChanged forwards it to callback once state is available. Writes are queued as
 * requests (publishLocation, setSharingEnabled) whose completion listeners report back through the
 * same callback.
 */
package com.google.googlenav.settings;

import android.os.Handler;

import settings.AppSettings;
import app.proto.core.ProtoTypesCore;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.LocationUpdateRequest;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendSettings;
import com.google.googlenav.friend.FriendSettingsLoader;
import com.google.googlenav.friend.PreferencesListener;
import com.google.googlenav.friend.UserPreferencesRequest;
import com.google.googlenav.friend.reporting.ReportingPrefs;

/**
 * Manages state related to sharing settings.
 */
public class FriendSharingController {

  final Handler handler;
  final FriendSettingsLoader friendService;
  final FriendSettingsListener callback;
  /**
   * Shared with the listener classes, which write its fields directly; cleared on each refresh.
   */
  final FriendSettingsState state;
  ReportingPrefs reporting;

  public FriendSharingController(FriendSettingsLoader friendService,
      Handler handler, ReportingPrefs reporting,
      FriendSettingsListener callback) {
    this.friendService = friendService;
    this.callback = callback;
    this.state = new FriendSettingsState();
    this.handler = handler;
    this.reporting = reporting;
  }

  /**
   * Refreshes friend settings.
   */
  public void refresh() {
    // Clears earlier results before the new loads start writing into state.
    state.clear();
    if (AppConfig.getInstance().isFriendsEnabled()) {
      fetchFriends();
    }
    // The sync task starts whether or not friends are enabled.
    loadRatingStatus();
  }

  public void publishLocation(FriendSettings location) {
    LocationUpdateRequest request = new FriendLocationRequest(this,
        location.getProto(), null, location);
    AppSettings.getInstance().addRequest(request);
  }

  /**
   * Persists whether or not friends sharing is enabled to the server.
   *
   * @param enabled Whether to enable sharing
   */
  public void setSharingEnabled(boolean enabled) {
    final PreferencesListener listener = new SharingUpdateListener(this,
        enabled);
    // Field 1 of the request message carries the enabled flag; the listener keeps the same value
    // for its callbacks.
    ProtoBuf preferenceRequest = new ProtoBuf(ProtoTypesCore.coreTypeD);
    preferenceRequest.setBool(1, enabled);
    AppSettings.getInstance().addRequest(new UserPreferencesRequest(
        preferenceRequest, listener));
  }

  /**
   * Fetches friend data from the friend service.
   */
  private void fetchFriends() {
    friendService.scheduleCallback(new FriendsReadyListener(this));
  }

  /**
   * Starts the background sync task.
   */
  private void loadRatingStatus() {
    new FriendsSyncTask(this, ExecutorProvider.getExecutor()).start();
  }

  /**
   * Notifies the managed callback if friend state is available.
   */
  final void notifyIfChanged() {
    if (state.isAvailable()) {
      callback.onFriendSelected(state);
    }
  }

}
