package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.common.PreferenceReader;

/**
 * Helper Runnable to load the ratings splash shown value from the preferences.
 */
final class LoadSplashShownTask implements Runnable {
  @Override
  public void run() {
    // Reads false when the key is absent. The key must match the one in SaveSplashShownTask.
    RatingsSplashDialog.ratingsSplashShown =
        PreferenceReader.getBoolean("HAS_SHOWN_RATINGS_INPUT_SPLASH_SCREEN", false);
  }
}
