package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.common.PreferenceReader;

/**
 * Helper Runnable to save the ratings splash shown value to the preferences.
 */
final class SaveSplashShownTask implements Runnable {
  @Override
  public void run() {
    // Only ever writes true. Nothing in this class resets the flag.
    PreferenceReader.putBoolean("HAS_SHOWN_RATINGS_INPUT_SPLASH_SCREEN", true);
  }
}
