/*
 * Turns a bitmap delivered for a map region into an offline area built from the tile queue between
 * the two corner points. The area is reported to the server, queued with the shared offline area
 * manager, and the offline feature is then marked as used in the host's queue.
 */
package com.google.googlenav.ui;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.StringResources;
import com.google.googlenav.prefetch.android.TileQueue;
import com.google.googlenav.ui.android.TileReadyListener;
import geo.GeoPoint;
import app.prefetch2.OfflineArea;
import app.prefetch2.OfflineAreaManager;

class OfflineDownloadCallback implements TileReadyListener {

    final UiHost host;
    final MapsActivity activity;

    OfflineDownloadCallback(UiHost ui, MapsActivity mapsActivity) {
        this.host = ui;
        this.activity = mapsActivity;
    }

    @Override
    public void onBitmapReady(GeoPoint geoPoint, GeoPoint geoPoint2, Bitmap bitmap) {
        OfflineArea offlineArea = new OfflineArea(new TileQueue(geoPoint, geoPoint2), StringResources.getString(888), 2, bitmap);
        offlineArea.reportToServer();
        // Only an enqueue result of 1 shows a long toast; every other result is silent, and the
        // feature is marked used either way.
        switch (OfflineAreaManager.getInstance().enqueueArea(offlineArea)) {
            case 1:
                Toast.makeText(this.activity, StringResources.getString(858), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        this.host.getQueue().markUsed("offline");
    }
}
