package com.google.android.maps.dalrorio.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tracks whether the device sits in a dock, and lets the service change its navigation mode.
 */
class DockReceiver extends BroadcastReceiver {

  final NavigationService service;

  DockReceiver(NavigationService service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    int dockState = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED);
    // Any dock counts, car or desk. The refresh runs after the field is written so it sees the new
    // value.
    service.isDocked = dockState != Intent.EXTRA_DOCK_STATE_UNDOCKED;

    service.refreshNavigationMode();
  }
}
