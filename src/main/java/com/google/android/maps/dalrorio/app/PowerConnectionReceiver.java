/*
 * Battery broadcast receiver that records whether any power source is plugged in and then asks the
 * service to re-evaluate its navigation mode.
 */
package com.google.android.maps.dalrorio.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class PowerConnectionReceiver extends BroadcastReceiver {
  
  final NavigationService service;

  PowerConnectionReceiver(NavigationService service) {
    this.service = service;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    /*
     * Track whether external power is connected
     */
    int plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    // A plug type of 0, or a missing extra, means the device is running on battery. Any nonzero
    // type counts as plugged in.
    service.isPluggedIn = plugType != 0;

    service.refreshNavigationMode();
  }
    
}
