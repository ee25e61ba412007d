/*
 * Dialog button handler that does the same thing for every button. It launches the stored intent
 * if there is one, then fires the view's dismiss listener if it is set. The button index is
 * ignored.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.content.Intent;

class IntentDialogClickListener implements android.content.DialogInterface.OnClickListener {

  final NavigationView view;
  final Intent intent;

  IntentDialogClickListener(NavigationView view, Intent intent) {
    this.view = view;
    this.intent = intent;
  }

  @Override
  public void onClick(DialogInterface dialog,
                      int whichButton) {
    if (intent != null) {
      NavigationView.launchIntent(view, intent);
    }
    if (view.dismissListener != null) {
      view.dismissListener.onClick(null);
    }
  }
}
