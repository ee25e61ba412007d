/*
 * Stops transit navigation on the app's shared map state when its broadcast arrives; the
 * application delegate must already exist.
 */
package com.google.googlenav.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StopTransitReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      AndroidGmmApplicationDelegate.getInstance().getAppController().getMapState()
          .stopTransitNavigation();
    }
  }
