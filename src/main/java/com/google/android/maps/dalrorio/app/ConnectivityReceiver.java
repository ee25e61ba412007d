/*
 * Broadcast receiver that turns the navigator's auto-centering off when a connectivity broadcast
 * reports no connection, and turns it back on for any other connectivity broadcast.
 */
package com.google.android.maps.dalrorio.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class ConnectivityReceiver extends BroadcastReceiver {
  
  final NavigationService service;

  ConnectivityReceiver(NavigationService service) {
    this.service = service;
  }
  
  /**
   * An intent without the no-connectivity extra counts as connected, because the lookup defaults
   * to false.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    /*
     * Disable auto center if we no longer have a data connection
     */
    if (intent.getBooleanExtra(
        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
      service.navigator.setAutoCenter(false);
    } else {
      service.navigator.enableAutoCenter();
    }
  }
  
}
