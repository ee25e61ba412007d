/*
 * Reads and writes single string and boolean values in one private SharedPreferences file, looking
 * the preferences up from the Context on each call.
 */
package transit;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.SharedPrefsUtil;

public class PrefsStorage {
  private static final String PREFS_NAME = "rideabout_storage";
  
  public static String getString(Context context, String key, String defValue) {
    return prefs(context).getString(key, defValue);
  }

  public static boolean getBoolean(Context context, String key, boolean defValue) {
    return prefs(context).getBoolean(key, defValue);
  }
  
  public static boolean contains(Context context, String key) {
    return prefs(context).contains(key);
  }
  
  public static void putString(Context context, String key, String value) {
    // Each put gets its own fresh editor handed to SharedPrefsUtil.apply, so two puts are two
    // separate edits rather than one batch.
    SharedPreferences.Editor edit = editor(context);
    edit.putString(key, value);
    SharedPrefsUtil.apply(edit);
  }

  public static void putBoolean(Context context, String key, boolean value) {
    SharedPreferences.Editor edit = editor(context);
    edit.putBoolean(key, value);
    SharedPrefsUtil.apply(edit);
  }

  private static SharedPreferences.Editor editor(Context context) {
    return prefs(context).edit();
  }
  
  private static SharedPreferences prefs(Context context) {
    // Every method uses this one file name, so string and boolean keys share a namespace; reading
    // a boolean key through getString throws ClassCastException.
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }
}
