/*
 * Activity-result callback for the wifi settings screen. It reports request code 10 and, whatever
 * result code arrives, tells the listener that settings closed, if one was given.
 */
package app.wifi;

import android.content.Intent;

import com.google.googlenav.android.ActivityResultCallback;

class WifiSettingsCallback implements ActivityResultCallback {
  final AndroidWifiInfoSource provider;
  final InviteDialog listener;

  WifiSettingsCallback(AndroidWifiInfoSource provider, InviteDialog listener) {
    this.provider = provider;
    this.listener = listener;
  }

  @Override
  public int getRequestCode() {
    return 10;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (listener != null) {
      listener.onSettingsClosed(); 
    }
  }
}
