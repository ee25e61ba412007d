/*
 * Cancel handler shared by two dialogs. Built for a place edit dialog, it sends event 1706 to the
 * controller. Built for a multi-choice dialog, it asks that dialog to send its own cancel event.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.android.ViewClickHandler;

class CancelClickListener extends ViewClickHandler {
  final MultiChoiceDialog owner;
  final PlaceEditDialog dialog;
  final EventHandler controller;

  CancelClickListener(MultiChoiceDialog multiChoiceDialog) {
    owner = multiChoiceDialog;
    dialog = null;
    controller = null;
  }

  CancelClickListener(PlaceEditDialog dialog,
      EventHandler controller) {
    owner = null;
    this.dialog = dialog;
    this.controller = controller;
  }

  @Override
  public void onViewClicked(View group) {
    // Only the place edit constructor sets controller, so its presence selects the mode.
    if (controller != null) {
      controller.handle(1706,
          -1, null);
      return;
    }
    owner.refreshAudiences();
  }
}
