package com.google.googlenav.ui.wizard;

/**
 * Grouping of the playback data.
 */
public class PlaybackSettingsData {

  /**
   * The options (i.e. log files) to display in the wizard.
   */
  public String[] options;

  /**
   * A listener to give feedback to the entity which made the playback
   * request.
   */
  public PlaybackSettingsListener listener;
}
