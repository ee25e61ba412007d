package com.google.googlenav.friend;

import app.wizard.LocationSettings;

import com.google.googlenav.common.Config;

/**
 * The location reporting and sharing settings kept in the preference store: reporting is this
 * device's setting for the signed-in account, sharing the user's location sharing preference. A
 * change is written at once; save makes the written settings last.
 */
class ReportingSettingsStore implements LocationSettings {

  @Override
  public boolean isReportingEnabled() {
    return LocationReportingManager.isReportingEnabled();
  }

  @Override
  public boolean isSharingEnabled() {
    return LocationSharing.isLocationSharingEnabled();
  }

  @Override
  public void setReportingEnabled(boolean enabled) {
    LocationReportingManager.setDeviceSettingEnabled(enabled);
  }

  @Override
  public void save() {
    Config.getInstance().getPreferenceStore().flush();
  }
}
