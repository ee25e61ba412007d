package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * OnCancelListener that closes the current activity.
 */
class FinishOnCancelListener implements DialogInterface.OnCancelListener {

  final DestinationActivity activity;

  FinishOnCancelListener(DestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Cancelling the dialog ends the whole activity, not only the dialog.
    activity.finish();
  }
}
