/*
 * Coordinates changes to the user's location-sharing state. Each of three state entry points may
 * queue a settings request tagged 0, 1 or 2, and asks LocationSharing to change the privacy level
 * only when it differs, passing a completion callback. Those callbacks reach back into the
 * package-visible selection and pending fields. A location-report completion that finishes before
 * any listener is attached stores its point and id as pending, and setListener delivers and drops
 * them once a listener arrives. Each entry point first drops whatever selection is pending at that
 * moment.
 */
package com.google.googlenav.friend;

import android.content.Intent;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.GeoPoint;
import app.proto.core.ProtoTypesCore;
import settings.AppSettings;

/**
 * Manages friends requests and associated state.
 */
public class FriendManager implements ReportingCallback {
  private final UiThreadHandler activity;

  /**
   * Read and called directly by the completion callbacks in this package; it is null until
   * setListener attaches one, and again after setListener(null).
   */
  FriendSelectionListener selection;

  /**
   * Point and id stored by a report completion that found no listener; set together there and
   * cleared together by clearPending.
   */
  GeoPoint pendingSelection;
  Long pendingSelectionId;

  public FriendManager(UiThreadHandler activity) {
    this.activity = activity;
  }

  /**
   * Attaching a listener while a point is pending delivers it once and clears it, so a later
   * re-attach does not repeat it; passing null only detaches.
   */
  public void setListener(FriendSelectionListener listener) {
    this.selection = listener;
    if (listener != null && pendingSelection != null) {
      listener.onFriendSelected(pendingSelection, pendingSelectionId);
      clearPending();
    }
  }

  /**
   * Sends settings mode 0; privacy is switched to the all level only if not already there, and
   * that completion clears the listener's selection.
   */
  public void onStateEnabled(boolean sendRequests, IntCallback callback) {
    clearPending();
    if (sendRequests) {
      AppSettings.getInstance().addRequest(new FriendSettingsRequest(0, callback));
    }
    if (!LocationSharing.isPrivacyAll()) {
      LocationSharing.setPrivacyAll(new ManagerRefreshCallback(this));
    }
  }

  public void onLocationReported(
      GeoPoint myLocation,
      Long reportTime,
      boolean sendRequests,
      IntCallback callback) {

    // Unlike the other two entry points, the privacy completion here carries the reported point
    // and time, so the listener is told of the selection when circles privacy takes effect; if
    // circles is already set, no selection is delivered.
    clearPending();
    if (sendRequests) {
      AppSettings.getInstance().addRequest(new FriendSettingsRequest(1, callback));
    }
    if (!LocationSharing.isPrivacyCircles()) {

      LocationSharing.setPrivacyCircles(
          new PendingSelectionCallback(this, myLocation, reportTime));
    }

    // The report request is built only for a non-null location; a null point still updates
    // settings and privacy above.
    if (myLocation != null) {
      // intValue keeps only the low 32 bits of the time, and a null time gives 0; the result is
      // passed as the distance.
      int forced = reportTime != null ? reportTime.intValue() : 0;

      // The request reports back to this manager, is dispatched through the UI handler given at
      // construction, and hands results to a listener that ignores them. setReportingOff is called
      // twice, first with true and then with the configured flag, and the interval is set to the
      // current clock time in milliseconds.
      ReportingRequestBuilder builder = new ReportingRequestBuilder()
        .setLocation(myLocation)
      .setSessionId("manual")
        .setDistance(forced)
          .setForceUpdate(true)
        .setReportingOff(true)
        .setTimestamp(-1L)
        .setReportingOff(AppConfig.getInstance().isReportingDisabled())
        .setForceSync(AppConfig.getInstance().isForceSyncEnabled())
        .setCallback(this)
        .setDispatcher(activity)
        .setListener(new EmptySettingsListener(this))
        .setOneShot(false)
        .setInterval(Config.getInstance().getClock().currentTimeMillis())
        .setSampleId(-1);

      AppSettings.getInstance().addRequest(builder.build());

    }
  }

  /**
   * Sends settings mode 2; switching to none privacy completes by clearing the listener's
   * selection.
   */
  public void onStateDisabled(boolean sendRequests, IntCallback callback) {
    clearPending();
    if (sendRequests) {
      AppSettings.getInstance().addRequest(new FriendSettingsRequest(2, callback));
    }
    if (!LocationSharing.isPrivacyNone()) {
      LocationSharing.setPrivacyNone(
          new ClearStateCallback(this));
    }
  }

  public void updateSettings(boolean locationEnabled, boolean sendRequests, int hours,
      IntCallback callback) {
    // Field 5 holds the location flag and field 7 the hours; the message is built even when
    // sendRequests is false, but is only sent when it is true.
    ProtoBuf settings = new ProtoBuf(ProtoTypesCore.coreTypeD);
    settings.setBool(5, locationEnabled);
    settings.setInt(7, hours);
    if (sendRequests) {
      // SettingsResultCallback reports the reply to the caller's IntCallback as 0 for enabled and
      // 1 for disabled.
      AppSettings.getInstance().addRequest(new UserPreferencesRequest(settings,
          new SettingsResultCallback(this, callback)));
    }
    // Location sharing is toggled only when it differs from the requested value; its completion
    // clears the selection and then sends the refresh broadcast.
    if (LocationSharing.isLocationSharingEnabled() != locationEnabled) {
      LocationSharing.setLocationSharing(
          locationEnabled,
          new SettingsRefreshCallback(this));
    }
  }

  private void clearPending() {
    pendingSelection = null;
    pendingSelectionId = null;
  }

  /**
   * Broadcasts the refresh-friends-settings action through the activity of the current app
   * controller, so any receiver registered for that action can reload.
   */
  public void sendSettingsBroadcast() {
    AndroidGmmApplicationDelegate.getInstance().getAppController().getActivity()
        .sendBroadcast(new Intent(
            "com.google.googlenav.friend.android.LatitudeBroadcastReceiver.ACTION_REFRESH_FRIENDS_SETTINGS"));
  }

}
