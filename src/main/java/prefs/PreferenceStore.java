package prefs;

import android.content.SharedPreferences;

/**
 * Int and flag settings kept in one SharedPreferences file, such as the settings of one travel
 * mode. Each change is committed on its own.
 */
public class PreferenceStore {

  private final SharedPreferences prefs;

  public PreferenceStore(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  public int getInt(String key, int defValue) {
    return prefs.getInt(key, defValue);
  }

  public void put(String key, int value) {
    prefs.edit().putInt(key, value).commit();
  }

  public void put(String key, boolean value) {
    prefs.edit().putBoolean(key, value).commit();
  }

  /** Stores the setting's default, 0, unless the setting already holds a value. */
  public void initSetting(String key) {
    if (!prefs.contains(key)) {
      put(key, 0);
    }
  }

  public void remove(String key) {
    prefs.edit().remove(key).commit();
  }
}
