/*
 * Click listener that calls its dialog's enableFirstAudience, starting an image content pick, on
 * any click.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class CroppingGalleryClickListener implements View.OnClickListener {
  final CroppingPhotoPickerDialog owner;
  CroppingGalleryClickListener(CroppingPhotoPickerDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.enableFirstAudience();
  }
}
