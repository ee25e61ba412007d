/*
 * Reads and writes checkin notification state in one private shared preferences file: the last
 * checkin's id, time and home flag, place filtering settings, and one stationary flag per place
 * type. Each method opens the file by name on every call, and each write goes through
 * SharedPrefsUtil.apply. Getters return fixed defaults for keys that were never written.
 */
package com.google.googlenav.friend.checkins;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.SharedPrefsUtil;

/**
 * Stores CheckinNotification related preferences in a separate shared preference file.
 */
public class CheckinPreferences {
  private static final String PREF_NAME = "checkin_notification_preferences";
  private static final String LAST_CHECKIN_CID = "last_checkin_cid";
  private static final String LAST_CHECKIN_IS_HOME = "last_checkin_is_home";
  private static final String LAST_CHECKIN_TIME = "last_checkin_time";
  private static final String FILTERING_ENABLED = "filtering_enabled";
  private static final String FILTERED_PLACES = "filtered_places";
  private static final String PREVIOUS_STATIONARY = "was_previous_stationary";

  public static String getLastCheckinId(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // Null until setLastCheckinId has stored a value.
    return prefs.getString(LAST_CHECKIN_CID, null);
  }

  public static void setLastCheckinId(Context context, String checkinId) {
    SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
        Context.MODE_PRIVATE).edit();
    editor.putString(LAST_CHECKIN_CID, checkinId);
    SharedPrefsUtil.apply(editor);
  }

  public static void setLastCheckinTime(Context context, long time) {
    SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
        Context.MODE_PRIVATE).edit();
    editor.putLong(LAST_CHECKIN_TIME, time);
    SharedPrefsUtil.apply(editor);
  }

  /**
   * Whether checkins at the filtered places are left without a notification; off until set.
   */
  public static boolean isFilteringEnabled(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return prefs.getBoolean(FILTERING_ENABLED, false);
  }

  /**
   * The ids of the filtered places, separated by commas; empty while there are none.
   */
  public static String getFilteredPlaces(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return prefs.getString(FILTERED_PLACES, "");
  }

  /**
   * Checks whether the last checkin was stored at a home location.
   */
  public static boolean isLastCheckinHome(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // False when no home flag has been stored.
    return prefs.getBoolean(LAST_CHECKIN_IS_HOME, false);
  }

  public static void setLastCheckinHome(Context context, boolean isHome) {
    SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
        Context.MODE_PRIVATE).edit();
    editor.putBoolean(LAST_CHECKIN_IS_HOME, isHome);
    SharedPrefsUtil.apply(editor);
  }

  public static void setWasPreviousStationary(Context context, int placeType, boolean wasStationary) {
    SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
        Context.MODE_PRIVATE).edit();
    // The key is the prefix with the place type appended, so type 1 is stored under
    // was_previous_stationary1 and each type keeps its own flag.
    editor.putBoolean(PREVIOUS_STATIONARY + placeType, wasStationary);
    SharedPrefsUtil.apply(editor);
  }

  public static boolean wasPreviousStationary(Context context, int placeType) {
    SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // False for a type never written, so for a type's first fix createCheckin can find
    // becameStationary but never leftStationary.
    return prefs.getBoolean(PREVIOUS_STATIONARY + placeType, false);
  }

  public static void clearPreferences(Context context) {
    SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
        Context.MODE_PRIVATE).edit();
    // Removes every key in this file, the stationary flags of all place types included; other
    // preference files are untouched.
    editor.clear();
    SharedPrefsUtil.apply(editor);
  }
}
