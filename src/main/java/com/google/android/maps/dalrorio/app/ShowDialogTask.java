/*
 * Runnable that shows an alert from the activity's string resources. Its button finishes the
 * activity through DialogOkListener, and no cancel listener is passed.
 */
package com.google.android.maps.dalrorio.app;

class ShowDialogTask implements Runnable {

  final NavigationActivity activity;

  ShowDialogTask(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.dialogHelper.showAlert(
        2131558403,
        2131558404,
        2131558469,
        false,
        new DialogOkListener(this),
        null
    );
  }
}
