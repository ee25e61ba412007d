/*
 * Closes the playback settings wizard directly when its dialog is cancelled, rather than going
 * through reset.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class PlaybackCancelListener implements DialogInterface.OnCancelListener {

  final PlaybackSettingsWizard wizard;
  PlaybackCancelListener(PlaybackSettingsWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    wizard.closeWizard();
  }
}
