package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Dismisses the dialog when its button is clicked.
 */
class SplashDismissClickListener implements View.OnClickListener {
  /**
   * The dialog closed by this listener.
   */
  final RatingsSplashDialog dialog;

  SplashDismissClickListener(RatingsSplashDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Closes the dialog whatever the clicked view is.
    dialog.dismiss();
  }
}
