/*
 * Click listener that calls disableFirstAudience on its PhotoPickerDialog, which starts the image
 * content picker.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
  final PhotoPickerDialog dialog;

  GalleryClickListener(PhotoPickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.disableFirstAudience();
  }
}
