package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * Cancelling the dialog, for example with back, finishes the navigation activity.
 */
class FinishOnCancelListener implements DialogInterface.OnCancelListener {

  final NavigationActivity activity;

  FinishOnCancelListener(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.finishActivity();
  }
}
