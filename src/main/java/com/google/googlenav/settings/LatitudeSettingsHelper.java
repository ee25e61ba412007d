/*
 * Carries out the actions behind the Latitude settings preferences. Handlers start or stop the
 * reporting scheduler and send state to the FriendManager, publish modified FriendSettings through
 * the activity's controller, or open a maps URI in a new activity. Most server-bound actions show
 * the progress toast first. All FriendManager replies come back through one shared
 * LatitudeRequestListener.
 */
package com.google.googlenav.settings;

import android.content.Intent;

import com.google.googlenav.common.Config;
import com.google.googlenav.android.MapsIntentHandler;
import com.google.googlenav.friend.FriendManager;
import com.google.googlenav.friend.IntCallback;
import com.google.googlenav.friend.LocationReportingManager;
import com.google.googlenav.friend.FriendSettings;
import com.google.googlenav.friend.reporting.ReportingScheduler;

/**
 * Helper class for {@link LatitudeSettingsActivity}.
 */
class LatitudeSettingsHelper {
  final LatitudeSettingsActivity activity;
  private FriendManager friendService;
  private IntCallback friendListener;

  public LatitudeSettingsHelper(LatitudeSettingsActivity activity,
      FriendManager friendService) {
    this.activity = activity;
    // One listener instance serves every FriendManager request, so all replies are handled alike.
    this.friendListener = new LatitudeRequestListener(this, activity);
    this.friendService = friendService;
  }

  /**
   * "automatic", "manual" and "off" are the only modes acted on; any other string does nothing.
   */
  public void onModeSelected(String mode) {
    if (mode.equals("automatic")) {
      ReportingScheduler.start(activity);
      activity.progressToast.show();
      friendService
          .onStateEnabled(true, friendListener);
    } else if (mode.equals("manual")) {
      Intent intent = new Intent(Intent.ACTION_VIEW,
          MapsIntentHandler.chooseLocationUri);
      intent.putExtra("start_activity_on_complete",
          LatitudeSettingsActivity.class);
      activity.startActivity(intent);
    } else if (mode.equals("off")) {
      ReportingScheduler.stop(activity);
      activity.progressToast.show();
      // Turning reporting off also unchecks the sharing box and sends sharing-disabled before the
      // state-disabled request.
      activity.enableSharingPref.setChecked(false);
      activity.reportingHelper.setSharingState(false);
      friendService
          .onStateDisabled(true, friendListener);
    }
  }

  public void setLocationSharing(boolean value) {
    activity.progressToast.show();

    LocationReportingManager.setDeviceSettingEnabled(value);

    // Flushes the preference store so the new device setting is written before the scheduler
    // starts or stops.
    Config.getInstance().getPreferenceStore().flush();
    if (value) { // Start reporting
      ReportingScheduler.start(activity.getApplicationContext());
    } else { // Stop reporting
      ReportingScheduler.stop(activity.getApplicationContext());
    }

    friendService.sendSettingsBroadcast();
  }

  public void openSharingInfo() {
    Intent intent = new Intent(Intent.ACTION_VIEW,
        MapsIntentHandler.listUri);
    activity.startActivity(intent);
  }

  public void openHelpPage() {
    Intent intent = new Intent(Intent.ACTION_VIEW,
        MapsIntentHandler.plusAclUri);
    activity.startActivity(intent);
  }

  /**
   * Changes the active flag on the session's settings and republishes them; does nothing when
   * there is no session or it has no settings yet.
   */
  public void setSharingEnabled(boolean value) {
    if (activity.latitudeSession != null) {
      FriendSettings settings = activity.latitudeSession.getSettings();
      if (settings != null) {
        settings.setActive(value);
        activity.progressToast.show();
        activity.latitudeController.publishLocation(settings);
      }
    }
  }

  public void openSettingsPage() {
    Intent intent = new Intent(Intent.ACTION_VIEW,
        MapsIntentHandler.managePlacesUri);
    activity.startActivity(intent);
  }

  public void setLocationReporting(boolean value) {
    if (value) {
      Intent intent = new Intent(Intent.ACTION_VIEW,
          MapsIntentHandler.locationHistoryEnableUri);
      intent.putExtra("start_activity_on_complete",
          LatitudeSettingsActivity.class);
      activity.startActivity(intent);
      // The progress toast is cancelled because no request is sent here; enabling continues in the
      // started activity.
      activity.progressToast.cancel();
    } else {
      // disable location reporting
      activity.setSharingEnabled(value);
    }
  }

  public void setSharingState(boolean enabled) {
    activity.progressToast.show();
    // Sends the enabled flag with fixed arguments true and 0; the reply reaches friendListener.
    friendService.updateSettings(enabled, true, 0, friendListener);
  }

  /**
   * Mirrors setSharingEnabled, but updates the muted flag.
   */
  public void setHistoryVisible(boolean value) {
    if (activity.latitudeSession != null) {
      FriendSettings settings = activity.latitudeSession.getSettings();
      if (settings != null) {
        settings.setMuted(value);
        activity.progressToast.show();
        activity.latitudeController.publishLocation(settings);
      }
    }
  }
}
