package com.google.googlenav.friend;

import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.util.ByteUtil;

/**
 * Static helpers for int and boolean preferences stored as four-byte values.
 *
 */
public final class FriendPrefs {
  /**
   * Get the int value for a particular preference.
   *
   * @param key the preference key to fetch
   * @param defaultVal the value to return if the preference is not set
   * @return the preference value
   */
  public static int getIntPref(String key, int defaultVal) {
    // Only a value exactly four bytes long is used; a missing value or any other length yields the
    // default.
    byte[] prefValue = Config.getInstance().getPreferenceStore().readPreference(key);
    if (prefValue != null && prefValue.length == 4) {
      return ByteUtil.toInt(prefValue);
    }

    return defaultVal;
  }

  public static void setIntPref(String key, int value) {
    // Every write is flushed at once rather than batched.
    Config.getInstance().getPreferenceStore().writePreference(key, ByteUtil.toBytes(value));
    Config.getInstance().getPreferenceStore().flush();
  }

  /**
   * Get the boolean value for a particular preference.
   *
   * @param key the preference key to fetch
   * @param defaultVal the value to return if the preference is not set
   * @return the preference value
   */
  public static boolean getBooleanPref(String key, boolean defaultVal) {
    byte[] prefValue = Config.getInstance().getPreferenceStore().readPreference(key);
    if (prefValue != null && prefValue.length == 4) {
      // Any nonzero stored int reads as true, so ints and booleans share one encoding.
      return ByteUtil.toInt(prefValue) != 0;
    }

    return defaultVal;
  }

  /**
   * Get integer value for a preference asynchronously.
   *
   * @param key the preference key to fetch
   * @param callback the callback that will receive the value
   * @param defaultVal the value to return if the preference is not set
   */
  public static void getIntPrefAsync(String key, int defaultVal,
      IntResultCallback callback) {
    // Returns at once; the callback gets the value later from the task's run.
    new GetIntPrefTask(ExecutorProvider.getExecutor(), key, defaultVal, callback).start();
  }

  /**
   * Get boolean value for a preference asynchronously.
   *
   * @param key the preference key to fetch
   * @param callback the callback that will receive the value
   * @param defaultVal the value to return if the preference is not set
   */
  public static void getBooleanPrefAsync(String key, boolean defaultVal,
      BooleanCallback callback) {
    new GetBooleanPrefTask(ExecutorProvider.getExecutor(), key, defaultVal, callback).start();
  }

  /**
   * Set an integer value for a particular preference key asynchronously.
   *
   * @param key the preference key to set
   * @param value the value to set
   */
  public static void setIntPrefAsync(String key, int value, Callback callback) {
    new SetIntPrefTask(ExecutorProvider.getExecutor(), key, value, callback).start();
  }

  public static void setBooleanPrefAsync(String key, boolean value, Callback callback) {
    new SetBooleanPrefTask(ExecutorProvider.getExecutor(), key, value, callback).start();
  }

  /**
   * Stored as int 1 or 0 so both getIntPref and getBooleanPref can read it.
   */
  public static void setBooleanPref(String key, boolean value) {
    setIntPref(key, value ? 1 : 0);
  }

  /**
   * Clear a preference key.
   *
   * @param key the preference key to clear
   * @param callback the callback to run after the preference is cleared, or null if no callback
   * is needed
   */
  public static void clearPrefAsync(String key, Callback callback) {
    // The clear is written now; only the flush is left to the task, which then runs the callback
    // if one was given.
    Config.getInstance().getPreferenceStore().writePreference(key, null);

    // Run async commit
    new CommitPrefsTask(ExecutorProvider.getExecutor(), callback).start();
  }
}
