/*
 * On each connectivity broadcast, copies the connection state into the maps activity and
 * invalidates its menu controller.
 */
package com.google.android.maps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class ConnectivityReceiver extends BroadcastReceiver {
  final MapsActivity activity;

  ConnectivityReceiver(MapsActivity activity) {
    this.activity= activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A missing extra defaults to false, so the flag reads as connected unless the broadcast
    // states there is no connectivity.
    final boolean hasDataConnection =
        !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
    activity.hasDataConnection = hasDataConnection;
    activity.mapViewMenuController.invalidate();
  }
}
