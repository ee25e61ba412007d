/*
 * Applies sharing results to LatitudeSettingsActivity. onFriendSelected replaces each group's
 * loading placeholder with the real preferences, sets their checked states from the loaded
 * settings and attaches change listeners. The other callbacks only show the activity's enabled or
 * error toast when one exists, and onEnabledChanged does nothing.
 */
package com.google.googlenav.settings;

import com.google.googlenav.friend.FriendSettings;

/**
 * Handles when friend status changes.
 */
class LatitudeFriendsCallback implements FriendSettingsListener {
  final LatitudeSettingsActivity activity;

  LatitudeFriendsCallback(LatitudeSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onEnabledChanged(boolean enabled) {
  }

  @Override
  public void onSharingChanged(boolean enabled) {
    if (activity.enabledToast != null) {
      activity.enabledToast.show();
    }
  }

  @Override
  public void onFriendSelected(FriendSettingsState settings) {
    // Only the checkins group is null-checked, so historyGroup and sharingGroup must exist
    // whenever it does.
    if (activity.checkinsGroup != null) {
      // Checkin preferences appear only when the activity allows them and location settings have
      // loaded; otherwise the checkins loading placeholder stays.
      if (activity.showCheckins && settings.getLocation() != null) {
        // Set all the checkin preferences
        activity.checkinsGroup.removePreference(activity.loadingCheckinsPref);
        activity.checkinsGroup.addPreference(activity.automaticCheckinsPref);
        activity.checkinsGroup.addPreference(activity.managePlacesPref);
        activity.checkinsGroup.addPreference(activity.checkinNotificationsPref);
        FriendSettings location = settings.getLocation();
        // The automatic checkins box mirrors isActive, and its changes go to setSharingEnabled
        // through LatitudeReportingListener. The notifications box mirrors isMuted, and its
        // changes go to setHistoryVisible through LatitudeHistoryListener.
        activity.automaticCheckinsPref.setChecked(location.isActive());
        activity.automaticCheckinsPref.setEnabled(true);
        activity.automaticCheckinsPref
            .setOnPreferenceChangeListener(new LatitudeReportingListener(this));
        activity.checkinNotificationsPref.setChecked(location.isMuted());
        activity.checkinNotificationsPref.setEnabled(true);
        activity.checkinNotificationsPref
            .setOnPreferenceChangeListener(new LatitudeHistoryListener(this));
        activity.managePlacesPref.setEnabled(true);
      }

      // Runs on every call with a non-null checkins group, whether or not checkins were shown.
      activity.addFutureLocationsPref(settings.getFriend().getId());

      // Set all the history preferences
      activity.historyGroup.removePreference(activity.loadingHistoryPref);
      activity.historyGroup.addPreference(activity.enableHistoryPref);
      activity.enableHistoryPref.setChecked(
          settings.getFriend().isHistoryEnabled());
      activity.enableHistoryPref.setEnabled(true);
      activity.enableHistoryPref
          .setOnPreferenceChangeListener(activity.historyChangeListener);

      // Set all the sharing preferences
      activity.sharingGroup.removePreference(activity.loadingSharingPref);
      activity.sharingGroup.addPreference(activity.enableSharingPref);
      activity.enableSharingPref.setChecked(
          settings.getFriend().isLocationSharing());
      activity.enableSharingPref.setEnabled(true);
      activity.enableSharingPref
          .setOnPreferenceChangeListener(activity.sharingChangeListener);

      // The reporting type is the server's sharing status: 0 automatic, 1 manual, 2 off.
      activity.onReportingModeSelected(settings.getFriend().getSharingStatus());
    }
  }

  @Override
  public void onFriendRemoved(FriendSettingsState settings) {
    if (activity.errorToast != null) {
      activity.errorToast.show();
    }
  }

  @Override
  public void onLocationSelected(FriendSettings location) {
    if (activity.enabledToast != null) {
      activity.enabledToast.show();
    }
  }
}
