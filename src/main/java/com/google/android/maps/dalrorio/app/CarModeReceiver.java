/*
 * Answers the ordered car-mode broadcast with a canceled result, which keeps the system from
 * starting its car home screen while this receiver is registered.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CarModeReceiver extends BroadcastReceiver {
    final CarModeRegistrar registrar;

    CarModeReceiver(CarModeRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (UiModeManager.ACTION_ENTER_CAR_MODE.equals(intent.getAction())) {
            // Report a canceled result for the car mode broadcast.
            setResultCode(Activity.RESULT_CANCELED);
        }
    }
}
