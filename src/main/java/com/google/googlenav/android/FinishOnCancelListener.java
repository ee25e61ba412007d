/*
 * Closes the maps activity held by the shared AndroidState when the dialog it is attached to is
 * cancelled.
 */
package com.google.googlenav.android;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
  final AndroidState outer;

  FinishOnCancelListener(AndroidState outer) {
    this.outer = outer;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    outer.mapsActivity.finish();
  }
}
