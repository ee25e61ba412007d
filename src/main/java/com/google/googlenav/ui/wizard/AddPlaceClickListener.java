/*
 * Calls finishNavPanel on the host of the screen's wizard for any click, whatever view was
 * clicked.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class AddPlaceClickListener implements android.view.View.OnClickListener {
  final AddPlaceScreen screen;

  AddPlaceClickListener(final AddPlaceScreen placeScreen) {
    screen = placeScreen;
  }

  public void onClick(View v) {
    screen.wizard.host.finishNavPanel();
  }
}
