package com.google.googlenav.ui.wizard;

import java.util.EnumSet;

/**
 * This class holds the data that will be used by Sound Settings dialog.
 */
public class SoundSettings {
  /**
   * enabledTypes holds the choices. originalTypes holds the available types, which decide greying
   * and initial checks.
   */
  public EnumSet enabledTypes;
  public EnumSet originalTypes;
  public SoundSettingsListener listener;
}
