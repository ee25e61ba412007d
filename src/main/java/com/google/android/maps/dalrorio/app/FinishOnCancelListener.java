package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * Cancelling the dialog, for example with back, finishes the navigation activity.
 * OnCancelListener that closes the current activity.
 */
class FinishOnCancelListener implements DialogInterface.OnCancelListener {

  final NavigationActivity activity;

  /**
   * Set instead of activity where the destination activity shows the dialog.
   */
  final DestinationActivity destinationActivity;

  FinishOnCancelListener(NavigationActivity activity) {
    this.activity = activity;
    this.destinationActivity = null;
  }

  FinishOnCancelListener(DestinationActivity activity) {
    this.activity = null;
    this.destinationActivity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (destinationActivity != null) {
      // Cancelling the dialog ends the whole activity, not only the dialog.
      destinationActivity.finish();
    } else {
      activity.finishActivity();
    }
  }
}
