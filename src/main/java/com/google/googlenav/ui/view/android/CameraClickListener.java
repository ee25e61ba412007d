/*
 * Click listener that calls refreshAudiences on its PhotoPickerDialog, which starts the camera
 * capture request.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
  final PhotoPickerDialog dialog;

  CameraClickListener(PhotoPickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.refreshAudiences();
  }
}
