/*
 * Save button listener for the place edit form: each click sends event 1707 to the controller with
 * the current text of the phone field as the payload.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.TextView;

import com.google.googlenav.ui.EventHandler;

class SaveClickListener implements View.OnClickListener {
  final PlaceEditDialog dialog;
  final EventHandler controller;
  final TextView phoneView;

  SaveClickListener(PlaceEditDialog dialog, EventHandler controller, TextView phoneView) {
    this.dialog = dialog;
    this.controller = controller;
    this.phoneView = phoneView;
  }

  @Override
  public void onClick(View v) {
    controller.handle(1707,
        -1, phoneView.getText().toString());
  }
}
