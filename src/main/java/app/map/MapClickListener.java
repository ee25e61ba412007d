/*
 * Turns each map click into an E6 GeoPoint and sends a location report with the click's zoom on
 * the shared executor. When the owner has a building manager that reports buildings, it also logs
 * a user event whose detail is the zoom tag, e.g. "|z=15|".
 */
package app.map;

import com.google.android.maps.dalrorio.vector.MapClickCallback;
import com.google.googlenav.ExecutorProvider;

import geo.GeoPoint;


import location2.GlsLocationReport;

import log.UserEventReporter;

class MapClickListener implements MapClickCallback {
  final MapViewImpl owner;

  MapClickListener(MapViewImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onMapClick(mapmodel.GeoPoint point, int zoom) {
    GeoPoint e6Point = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
    GlsLocationReport.send(e6Point, zoom, ExecutorProvider.getExecutor());
    if (owner.logger != null && owner.logger.hasBuildings()) {
      UserEventReporter.logEventWithDetail(104, "v", owner.formatZoomTag(zoom));
    }
  }
}
