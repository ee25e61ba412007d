package store;

import android.content.Context;

import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.common.PreferenceReader;

/**
 * What a background service of the app needs to read the app's settings and send requests when
 * no activity of the app has set them up: the libraries and the dispatcher.
 */
public class PreferencesStore {

  public void init(Context context) {
    AndroidGmmApplicationDelegate.initializeLibraries(context);
    AndroidGmmApplicationDelegate.startDispatcher(context);
  }

  /**
   * Drops the preferences read so far, so that what the app changed since is read anew.
   */
  public void refresh() {
    PreferenceReader.clearCache();
  }
}
