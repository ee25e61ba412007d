/*
 * Each click starts a new PrefetchTask for the activity, passing a single null Void argument.
 */
package com.google.googlenav.settings;

import android.content.DialogInterface;

class MapTileTaskClickListener implements DialogInterface.OnClickListener {
  final MapTileSettingsActivity activity;

  MapTileTaskClickListener(MapTileSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface arg0, int arg1) {
    new PrefetchTask(activity).execute(
        new Void[] {null});
  }
}
