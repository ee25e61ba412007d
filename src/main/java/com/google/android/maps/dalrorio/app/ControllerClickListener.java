/*
 * Click listener that asks the held UIEventHandler to show settings, whichever view was clicked.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class ControllerClickListener implements View.OnClickListener {

  final UIEventHandler controller;

  ControllerClickListener(UIEventHandler controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(View v) {
    this.controller.showSettings();
  }

}
