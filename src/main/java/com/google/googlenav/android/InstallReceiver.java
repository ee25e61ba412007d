package com.google.googlenav.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told by the app store that the app has been installed; logs the install.
 */
public class InstallReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    new InstallReceiverCallback(this).run();
  }
}
