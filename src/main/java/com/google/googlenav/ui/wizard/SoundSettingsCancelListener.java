/*
 * Closes the sound settings wizard when its dialog is cancelled, reaching the wizard through the
 * view.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class SoundSettingsCancelListener implements DialogInterface.OnCancelListener {

  final SoundSettingsView view;

  SoundSettingsCancelListener(SoundSettingsView view) {
    this.view = view;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    view.wizard.closeWizard();
  }

}
