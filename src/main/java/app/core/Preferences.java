package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PreferenceStore;

/**
 * Static helpers over the app's private SharedPreferences file, "DalroRio". Each put is committed
 * on its own.
 */
public class Preferences {
  private static final String PREFS_NAME = "DalroRio";

  public static boolean getBoolean(Context context, String key, boolean defValue) {
    return prefs(context).getBoolean(key, defValue);
  }

  public static void putBoolean(Context context, String key, boolean value) {
    prefs(context).edit().putBoolean(key, value).commit();
  }

  public static int getInt(Context context, String key, int defValue) {
    return prefs(context).getInt(key, defValue);
  }

  public static void putInt(Context context, String key, int value) {
    prefs(context).edit().putInt(key, value).commit();
  }

  public static String getString(Context context, String key, String defValue) {
    return prefs(context).getString(key, defValue);
  }

  public static void putString(Context context, String key, String value) {
    prefs(context).edit().putString(key, value).commit();
  }

  public static void remove(Context context, String key) {
    prefs(context).edit().remove(key).commit();
  }

  /**
   * The settings of one travel mode, kept in a preferences file of their own.
   */
  public static PreferenceStore forMode(Context context, String modeName) {
    return new PreferenceStore(
        context.getSharedPreferences(PREFS_NAME + "_" + modeName, Context.MODE_PRIVATE));
  }

  /**
   * The settings of the given travel mode, or the app's own settings when the mode is null.
   */
  public static PreferenceStore getSettings(Context context, String modeName) {
    return modeName == null ? new PreferenceStore(prefs(context)) : forMode(context, modeName);
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }
}
