package com.google.android.maps.rideabout.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops transit navigation when another navigation starts: tells the app that the transit service
 * stops, then stops the service.
 */
class StopReceiver extends BroadcastReceiver {
  final NavigationService service;

  StopReceiver(NavigationService service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    service.sendBroadcast(service.stopIntent);
    service.stopSelf();
  }
}
