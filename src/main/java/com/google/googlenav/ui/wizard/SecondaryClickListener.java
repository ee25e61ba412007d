package com.google.googlenav.ui.wizard;

import android.view.View;

/** The add-place form's second button: gives up the invite flow. */
class SecondaryClickListener implements View.OnClickListener {
  final AddPlaceScreen screen;

  SecondaryClickListener(AddPlaceScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    screen.wizard.cancel();
  }
}
