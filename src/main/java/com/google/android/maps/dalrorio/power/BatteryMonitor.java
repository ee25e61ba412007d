package com.google.android.maps.dalrorio.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Holds a veto against power saving while the device is plugged in, since there is no battery to
 * save then, and lifts it when the device runs on its battery again.
 */
public class BatteryMonitor extends BroadcastReceiver {
  static final String VETO = "BatteryMonitor";

  private static BatteryMonitor instance;

  /** Starts watching the battery; later calls keep the monitor already running. */
  public static synchronized void start(Context context) {
    if (instance == null) {
      instance = new BatteryMonitor();
      // The battery broadcast is sticky, so the current state arrives at once.
      context.getApplicationContext().registerReceiver(instance,
          new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
      ScreenPowerManager.addVeto(VETO);
    } else {
      ScreenPowerManager.removeVeto(VETO);
    }
  }
}
