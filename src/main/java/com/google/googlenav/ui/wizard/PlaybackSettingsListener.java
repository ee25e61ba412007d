package com.google.googlenav.ui.wizard;

/**
 * Callbacks from the playback settings wizard. onApply always receives a speed ratio greater than
 * zero.
 */
public interface PlaybackSettingsListener {

  /**
   * Apply the given file and speed to the local playback session.
   *
   * @param file the file to use for this particular playback.
   * @param speedRatio the playback speed.
   */
  public void onApply(String file, float speedRatio);

  /**
   * Cancel the playback wizard.
   */
  public void onCancel();
}
