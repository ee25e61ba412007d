/*
 * Positive-button handler that launches the stored intent through the navigation view and then
 * fires the view's confirm listener.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.content.Intent;

class IntentDialogPositiveListener implements android.content.DialogInterface.OnClickListener {

  final NavigationView view;
  final Intent intent;

  IntentDialogPositiveListener(NavigationView view, Intent intent) {
    this.view = view;
    this.intent = intent;
  }

  @Override
  public void onClick(DialogInterface dialog, int whichButton) {
    if (intent != null) {
      NavigationView.launchIntent(view, intent);
      // The confirm listener runs only after an intent was launched. A null intent makes the click
      // do nothing at all.
      if (view.confirmListener != null) {
        view.confirmListener.onClick(null);
      }
    }
  }
}
