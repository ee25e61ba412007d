package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Dismisses the dialog when its button is clicked.
 */
class DismissClickListener2 implements View.OnClickListener {
  /**
   * The dialog closed by this listener.
   */
  final RatingsSplashDialog dialog;

  DismissClickListener2(RatingsSplashDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Closes the dialog whatever the clicked view is.
    dialog.dismiss();
  }
}
