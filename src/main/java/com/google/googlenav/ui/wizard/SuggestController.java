package com.google.googlenav.ui.wizard;

import android.view.View;

/** The add-place form's first button: looks up places that match the typed name. */
class SuggestController implements View.OnClickListener {
  final AddPlaceScreen screen;

  SuggestController(AddPlaceScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    screen.wizard.sendInvite();
  }
}
