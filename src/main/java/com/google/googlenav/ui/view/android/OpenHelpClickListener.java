package com.google.googlenav.ui.view.android;

import android.view.View;

/**
 * {@code OnClickListener} for the help button.
 */
class OpenHelpClickListener implements View.OnClickListener {

  final StationTabsActivity owner;

  OpenHelpClickListener(StationTabsActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Sends the help event to the owner's controller with no index and no payload.
    owner.controller.handleAction(2313, -1, null);
  }
}
