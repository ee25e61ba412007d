/*
 * Dialog cancel handler that launches the stored intent through the navigation view if one was
 * given, and then fires the view's dismiss listener if it is set.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.content.Intent;

class IntentDialogCancelListener implements DialogInterface.OnCancelListener {

  final NavigationView view;
  final Intent intent;

  IntentDialogCancelListener(NavigationView view, Intent intent) {
    this.view = view;
    this.intent = intent;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (intent != null) {
      NavigationView.launchIntent(view, intent);
    }
    if (view.dismissListener != null) {
      view.dismissListener.onClick(null);
    }
  }
}
