/*
 * Ends the held activity when the attached dialog is cancelled; a plain dismiss without cancelling
 * does not reach this listener.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * OnCancelListener that finishes the passed activity on 
 * cancel.
 */
class FinishActivityOnCancelListener implements DialogInterface.OnCancelListener {
  final DestinationActivity activity;

  FinishActivityOnCancelListener(DestinationActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}
