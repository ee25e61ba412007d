/*
 * Click listener that finishes the activity of the ShowDialogTask that created it; which button
 * was clicked makes no difference.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {

  final ShowDialogTask task;

  DialogOkListener(ShowDialogTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    task.activity.finishActivity();
  }
}
