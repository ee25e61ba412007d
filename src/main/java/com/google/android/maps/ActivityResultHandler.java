/*
 * Result callback registered under request code 8. When the launched activity returns RESULT_OK,
 * the maps activity finishes; any other result code leaves it running.
 */
package com.google.android.maps;

import android.app.Activity;
import android.content.Intent;

import com.google.googlenav.android.ActivityResultCallback;

class ActivityResultHandler implements ActivityResultCallback {

  final MapsActivity activity;

  ActivityResultHandler(MapsActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getRequestCode() {
    return 8;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      activity.finish();
    }
  }
}
