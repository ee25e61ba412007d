package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Listener for the dialog's main button; disables it and notifies the dialog listener.
 */
class DismissClickListener implements View.OnClickListener {

  final MigrationDialog dialog;

  DismissClickListener(MigrationDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Disabled first so later taps cannot send onCancel again; the listener may be null.
    v.setEnabled(false);
    if (dialog.listener != null) {
      dialog.listener.onCancel();
    }
  }
}
