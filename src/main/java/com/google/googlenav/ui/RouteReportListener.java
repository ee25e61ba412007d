/*
 * Route listener that sends a location report with each route request's center and zoom level,
 * using the host's report callback.
 */
package com.google.googlenav.ui;

import geo.RouteListener;
import geo.RouteRequest;
import location2.GlsLocationReport;

class RouteReportListener implements RouteListener {

    final UiHost host;

    RouteReportListener(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void onRouteRequest(RouteRequest r) {
        GlsLocationReport.send(r.getCenter(), r.getZoom().getLevel(), this.host.reportCallback);
    }
}
