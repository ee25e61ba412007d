package com.google.googlenav.ui.wizard;

import android.view.View;

/** The action button asks for the shown user's details. */
class ActionButtonClickListener implements View.OnClickListener {
  final LocationSelectionView view;

  ActionButtonClickListener(LocationSelectionView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.actionListener.onRequest();
  }
}
