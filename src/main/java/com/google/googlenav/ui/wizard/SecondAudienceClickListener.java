package com.google.googlenav.ui.wizard;

import android.view.View;

/** A click on the second audience box sends the update with that box's choice. */
class SecondAudienceClickListener implements View.OnClickListener {
  final LocationSelectionView view;

  SecondAudienceClickListener(LocationSelectionView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.actionListener.onDecline();
  }
}
