/*
 * Runnable that asks the host to show the point captured at construction.
 */
package com.google.googlenav.ui;

import geo.GeoPoint;

class ShowItemTask implements Runnable {

    final UiHost host;
    final GeoPoint point;

    ShowItemTask(UiHost ui, GeoPoint geoPoint) {
        this.host = ui;
        this.point = geoPoint;
    }

    @Override
    public void run() {
        this.host.showPoint(this.point);
    }
}
