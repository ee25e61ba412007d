package com.google.googlenav.friend;

/**
 * Represents the user's location sharing settings.
 */
public class LocationSharing {

  /** Whether the privacy setting is 0. */
  public static boolean isPrivacyAll() {
    // An unset preference reads as 0, so this is true until a setting is stored.
    return getPrivacySetting() == 0;
  }

  public static boolean isPrivacyCircles() {
    // True only for a stored value of 1.
    return getPrivacySetting() == 1;
  }

  public static boolean isPrivacyNone() {
    return getPrivacySetting() == 2;
  }

  /**
   * Gets the current privacy setting for location sharing.
   * @return the current location sharing privacy setting
   */
  public static int getPrivacySetting() {
    return FriendPrefs
        .getIntPref("LOCATION_REPORTER_PRIVACY_SETTING", 0);
  }

  public static boolean isLocationSharingEnabled() {
    // Sharing counts as enabled when the preference was never set.
    return FriendPrefs.getBooleanPref("LOCATION_SHARING", true);
  }

  /**
   * Sets the privacy setting for sharing with all friends.
   */
  public static void setPrivacyAll(Callback callback) {
    setPrivacySetting(0, callback);
  }

  /**
   * Sets the privacy setting for sharing with circles only.
   */
  public static void setPrivacyCircles(Callback callback) {
    setPrivacySetting(1, callback);
  }

  /**
   * Sets the privacy setting for no sharing.
   */
  public static void setPrivacyNone(Callback callback) {
    setPrivacySetting(2, callback);
  }

  /**
   * Sets the privacy setting.
   * @param privacySetting the integer-expressed value of the privacy setting
   * @param callback the callback
   */
  private static void setPrivacySetting(int privacySetting, Callback callback) {
    // Goes through the async setter, which receives the callback.
    FriendPrefs.setIntPrefAsync(
        "LOCATION_REPORTER_PRIVACY_SETTING", privacySetting, callback);
  }

  /**
   * Sets the location sharing preference.
   * @param locationSharing {@code true} if location sharing is enabled
   * @param callback the callback
   */
  public static void setLocationSharing(boolean locationSharing,
      Callback callback) {
    FriendPrefs.setBooleanPrefAsync("LOCATION_SHARING", locationSharing, callback);
  }

  /**
   * Applies the privacy setting as "privacy all".
   */
  public static void applyPrivacyAll() {
    applyPrivacySetting(0);
  }

  /**
   * Applies the privacy setting as "privacy circles".
   */
  public static void applyPrivacyCircles() {
    applyPrivacySetting(1);
  }

  /**
   * Applies the privacy setting as "privacy none".
   */
  public static void applyPrivacyNone() {
    applyPrivacySetting(2);
  }

  /**
   * Applies the privacy setting change to local preferences without a
   * callback.
   *
   * @param privacySetting the privacy setting
   */
  private static void applyPrivacySetting(final int privacySetting) {
    // Synchronous write with no callback.
    FriendPrefs.setIntPref(
        "LOCATION_REPORTER_PRIVACY_SETTING", privacySetting);
  }

  /**
   * Sets the location sharing preference without a callback.
   */
  public static void setLocationSharingLocally(final boolean locationSharing) {
    // Uses the async setter with no callback. saveLocationSharing is the synchronous path.
    FriendPrefs.setBooleanPrefAsync("LOCATION_SHARING", locationSharing, (Callback) null);
  }

  public static void saveLocationSharing(final boolean locationSharing) {
    FriendPrefs.setBooleanPref("LOCATION_SHARING", locationSharing);
  }

  /**
   * Clears the stored privacy setting.
   */
  public static void fetchPrivacySetting(Callback callback) {
    // After clearing, getPrivacySetting reports the default 0 until a value is stored again.
    FriendPrefs.clearPrefAsync(
        "LOCATION_REPORTER_PRIVACY_SETTING", callback);
  }

  /**
   * Applies privacy and sharing settings to local preferences without
   * invoking callbacks.
   *
   * @param features the friend features data object that contains the settings
   */
  public static void applySettings(FriendFeatures features) {
    // A privacy value other than 0, 1 or 2 leaves the stored setting unchanged, but sharing below
    // is still saved.
    switch(features.getPrivacySetting()) {
    case 0:
      applyPrivacyAll();
      break;
    case 1:
      applyPrivacyCircles();
      break;
    case 2:
      applyPrivacyNone();
      break;
    }

    saveLocationSharing(features.isLocationSharing());
  }

  /**
   * Applies privacy and sharing settings through the asynchronous setters
   * with a null callback.
   *
   * @param features the friend features data object that contains the settings
   */
  public static void applySettingsWithCallback(FriendFeatures features) {
    // Same mapping as applySettings, but through the async setters. Unknown values again change
    // only the sharing flag.
    switch(features.getPrivacySetting()) {
    case 0:
      setPrivacyAll(null);
      break;
    case 1:
      setPrivacyCircles(null);
      break;
    case 2:
      setPrivacyNone(null);
      break;
    }

    setLocationSharingLocally(features.isLocationSharing());
  }
}
