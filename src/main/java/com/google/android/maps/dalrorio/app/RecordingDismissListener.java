/*
 * When the recording dialog closes, stores the remember box state under "RmiMail" if that box was
 * set up, then clears the manager's recording dialog and levels view so setRecordingSample stops
 * drawing.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

import app.core.Preferences;

class RecordingDismissListener implements DialogInterface.OnDismissListener {

  final DialogManager manager;

  RecordingDismissListener(DialogManager manager) {
    this.manager = manager;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (manager.rememberCheckBox != null) {
      Preferences.putBoolean(manager.context, "RmiMail",
          manager.rememberCheckBox.isChecked());
    }
    manager.recordingDialog = null;
    manager.recordingView = null;
  }
}
