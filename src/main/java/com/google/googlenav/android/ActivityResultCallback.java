/*
 * Receives activity results for the request code it reports.
 */
package com.google.googlenav.android;

import android.content.Intent;

public interface ActivityResultCallback {
  int getRequestCode();

  void onActivityResult(int requestCode, int resultCode, Intent data);
}
