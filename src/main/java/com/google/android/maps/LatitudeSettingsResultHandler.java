/*
 * Result callback registered under request code 12. When the launched activity returns RESULT_OK,
 * the maps activity finishes; any other result leaves it open.
 */
package com.google.android.maps;

import android.app.Activity;
import android.content.Intent;

import com.google.googlenav.android.ActivityResultCallback;

class LatitudeSettingsResultHandler implements ActivityResultCallback {

  final MapsActivity activity;

  LatitudeSettingsResultHandler(MapsActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getRequestCode() {
    return 12;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      activity.finish();
    }
  }
}
