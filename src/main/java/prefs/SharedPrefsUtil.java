package prefs;

import android.content.SharedPreferences;

/**
 * Writes shared preferences.
 */
public class SharedPrefsUtil {

  /** Writes the edits in the background. */
  public static void apply(SharedPreferences.Editor editor) {
    editor.apply();
  }
}
