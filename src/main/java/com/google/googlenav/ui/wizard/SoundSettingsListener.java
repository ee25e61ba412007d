/*
 * Receives the sound settings outcome: a cancel, or the saved enabled types.
 */
package com.google.googlenav.ui.wizard;

import java.util.EnumSet;

public interface SoundSettingsListener {
  public void onCancel();
  public void onSave(EnumSet enabledTypes);
}
