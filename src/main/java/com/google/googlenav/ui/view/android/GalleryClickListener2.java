package com.google.googlenav.ui.view.android;

import android.view.View;

class GalleryClickListener2 implements View.OnClickListener {
  final CroppingPhotoPickerDialog owner;
  GalleryClickListener2(CroppingPhotoPickerDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Wired to the choose-existing option in createContentView.
    owner.enableFirstAudience();
  }
}
