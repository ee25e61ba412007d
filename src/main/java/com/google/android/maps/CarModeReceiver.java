/*
 * Broadcast receiver that sets the result code to RESULT_CANCELED for enter-car-mode broadcasts
 * and leaves every other action untouched.
 */
package com.google.android.maps;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CarModeReceiver extends BroadcastReceiver {

  final MapsActivity activity;

  CarModeReceiver(MapsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Cancels the result of the enter-car-mode broadcast.
    if (UiModeManager.ACTION_ENTER_CAR_MODE.equals(intent.getAction())) {
      // A result code only carries on to later receivers and back to the sender in an ordered
      // broadcast.
      setResultCode(Activity.RESULT_CANCELED);
    }
  }
}
