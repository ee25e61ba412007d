/*
 * Closes the maps activity of the shared AndroidState when any button of its dialog is clicked,
 * whichever one it was.
 */
package com.google.googlenav.android;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
  final AndroidState outer;

  FinishOnClickListener(AndroidState outer) {
    this.outer = outer;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    outer.mapsActivity.finish();
  }
}
