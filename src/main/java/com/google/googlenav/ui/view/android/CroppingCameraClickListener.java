/*
 * Click listener that calls its dialog's disableFirstAudience, starting the camera capture, on any
 * click.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class CroppingCameraClickListener implements View.OnClickListener {
  final CroppingPhotoPickerDialog owner;
  CroppingCameraClickListener(CroppingPhotoPickerDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.disableFirstAudience();
  }
}
