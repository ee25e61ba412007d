package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

class CancelClickListener implements View.OnClickListener {
  final PlaceEditDialog dialog;
  final EventHandler controller;

  CancelClickListener(PlaceEditDialog dialog,
      EventHandler controller) {
    this.dialog = dialog;
    this.controller = controller;
  }

  @Override
  public void onClick(View v) {
    // Cancel sends no text: -1 as the second argument and a null payload.
    controller.handle(1706,
        -1, null);
  }
}
