/*
 * Keeps the widget's last friend-search time in a private preferences file.
 */
package com.google.googlenav.appwidget.friends;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.SharedPrefsUtil;

/**
 * Provides widget preferences.
 */
public class WidgetPreferences {

  /**
   * The 0 default makes the elapsed time large, so a time that was never saved counts as older
   * than 30 minutes and leads to a full fetch.
   */
  public static long getLastSearchTime(Context context) {
    return getPrefs(context).getLong("friend_search_time_storage", 0L);
  }

  public static void saveLastSearchTime(Context context, long lastSearchTime) {
    SharedPrefsUtil.apply(getPrefs(context).edit()
        .putLong("friend_search_time_storage", lastSearchTime));
  }

  private static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences("friends_app_widget_preferences", 0);
  }

  /**
   * Removes every key in this file, including the search time.
   */
  public static void clearPreferences(Context context) {
    SharedPrefsUtil.apply(getPrefs(context).edit().clear());
  }
}
