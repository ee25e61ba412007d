package com.google.googlenav.ui.wizard;

import android.view.View;

/** A click on the first audience box sends the update with that box's choice. */
class FirstAudienceClickListener implements View.OnClickListener {
  final LocationSelectionView view;

  FirstAudienceClickListener(LocationSelectionView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.actionListener.onAccept();
  }
}
