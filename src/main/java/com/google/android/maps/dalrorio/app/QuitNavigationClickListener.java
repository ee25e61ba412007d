/*
 * Dialog click listener that ends navigation through the activity whenever any of the dialog's
 * buttons is clicked.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class QuitNavigationClickListener implements DialogInterface.OnClickListener {

  final NavigationActivity activity;

  QuitNavigationClickListener(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finishNavigation();
  }
}
