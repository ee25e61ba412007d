/*
 * Service that stops itself on each start request with its startId and asks not to be restarted.
 * It accepts no binding, and on destroy closes and clears any store or route fetcher it holds.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import directions2.DirectionsCache;
import directions2.RouteFetcher;

public class RouteFetcherService extends Service {
     private DirectionsCache store;
     private RouteFetcher routeFetcher;

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        if (store != null) {
            store.close();
            store = null;
        }

        if (routeFetcher != null) {
            routeFetcher.release();
            routeFetcher = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) stops only if no newer start request has arrived since.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

}
