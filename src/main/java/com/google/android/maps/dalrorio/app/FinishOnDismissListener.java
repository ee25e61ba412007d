/*
 * As an OnCancelListener, this reacts only to dialog cancellation, not to a plain dismiss, and
 * then finishes the held activity.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * Finishes the activity when the dialog is cancelled.
 */
class FinishOnDismissListener implements DialogInterface.OnCancelListener {

  final DestinationActivity activity;

  FinishOnDismissListener(DestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}
