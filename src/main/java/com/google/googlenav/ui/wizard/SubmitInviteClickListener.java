package com.google.googlenav.ui.wizard;

import android.view.View;

/** The results pane's button: none of the results fits, so the place is shared as typed. */
class SubmitInviteClickListener implements View.OnClickListener {
  final AddPlaceScreen screen;

  SubmitInviteClickListener(AddPlaceScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    screen.wizard.submitInvite();
  }
}
