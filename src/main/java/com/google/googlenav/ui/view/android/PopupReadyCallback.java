/*
 * Load listener registered while sort options are still loading; on arrival it fills the options
 * panel, but only if the dialog is still showing.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import directions.LoadListener;

final class PopupReadyCallback implements LoadListener {
  private final SearchDialog dialog;
  private final View view;
  
  PopupReadyCallback(SearchDialog dialog, View view) {
    super();
    this.dialog = dialog;
    this.view = view;
  }

  @Override
  public void onLoaded() {
    if (dialog.isShowing()) {
      dialog.showSuggestPanel(view);
    }
  }
}
