/*
 * Keeps two broadcast receivers on the application context: one that refuses entry into car mode,
 * and a one-shot one that asks the suggest provider to initialize once the provider reports being
 * created. start must run first because it sets context. pause and stop drop the car-mode receiver
 * and resume adds it back, while the registered flag keeps each register and unregister from
 * repeating.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.StrictMode;

import app.core.Preferences;
import util.Logger;

public class CarModeRegistrar {
    final BroadcastReceiver suggestReceiver = new SuggestProviderReceiver(this);
    Context context;
    private static final IntentFilter carModeFilter =
        new IntentFilter("android.app.action.ENTER_CAR_MODE");
    private final BroadcastReceiver carModeReceiver = new CarModeReceiver(this);
    private boolean registered = false;

    public void start(final Activity activity) {
        Logger.initialize();

        // On releases before Gingerbread the disclaimer preference is not written at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // Disk reads are allowed only around the preference write, and the finally block
            // restores the old policy even if the write throws.
            final StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
            try {
                Preferences.putBoolean(activity, "Show Disclaimer", true);
            } finally {
                StrictMode.setThreadPolicy(policy);
            }
        }
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        context = activity.getApplicationContext();
        context.registerReceiver(carModeReceiver, carModeFilter);
        registered = true;

        // Once the suggest provider is created, the receiver asks it to initialize.
        context.registerReceiver(suggestReceiver,
                new IntentFilter("com.google.googlenav.suggest.android"
                        + ".SuggestContentProvider.SUGGEST_PROVIDER_CREATED"));

        Preferences.getSettings(activity, null).initSetting("UnitsSetting");
    }

    public void pause() {
        if (registered) {
            context.unregisterReceiver(carModeReceiver);
            registered = false;
        }
        // The activities call this at destroy. The suggest receiver may have unregistered itself.
        if (context != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // resume does not register this one again.
            try {
                context.unregisterReceiver(suggestReceiver);
            } catch (IllegalArgumentException e) {
                // Already unregistered.
            }
        }
    }

    public void resume() {
        if (!registered) {
            context.registerReceiver(carModeReceiver, carModeFilter);
            registered = true;
        }
    }

    public void stop() {
        if (registered) {
            context.unregisterReceiver(carModeReceiver);
            registered = false;
        }
    }
}
