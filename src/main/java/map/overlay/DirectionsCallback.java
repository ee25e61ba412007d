/*
 * Tap handler for a route endpoint marker. When called back with a point, it builds a route that
 * swaps one endpoint for a waypoint at that point and pushes it onto the directions layer. The
 * route has auto update turned off and is then shown. The action code "ds" or "de" is logged. Once
 * the route completes, its listener moves the marker to the location captured when this handler
 * was made.
 */
package map.overlay;

import app.core.ProtoConverter;
import app.layer.DirectionsLayer;
import app.layer.Layer;

import directions.DirectionsRoute;
import directions.SimpleRouteData;
import directions.Waypoint;

import mapmodel.GeoPoint;

import com.google.android.maps.dalrorio.vector.RouteCallback;


final class DirectionsCallback implements RouteCallback {

  final DirectionsLayer routeLayer;
  final Layer layer;
  final int index;
  final MarkerItem feature;
  final GeoPoint request;

  DirectionsCallback(
      DirectionsLayer routeLayer,
      Layer layer,
      int index,
      MarkerItem feature,
      GeoPoint request) {
    this.routeLayer = routeLayer;
    this.layer = layer;
    this.index = index;
    this.feature = feature;
    this.request = request;
  }

  @Override
  public void onDirections(final GeoPoint point) {
    final DirectionsRoute originalRoute =
        (DirectionsRoute) routeLayer.getContainer();
    final geo.GeoPoint place = ProtoConverter.toE6Point(point);
    // The new waypoint pairs the tapped point with the indoor level of the layer's item there.
    final Waypoint query = Waypoint.fromPlace(
        place, null, layer.findNearest(place));
    // Index 0 replaces the start and keeps the original end. Any other index keeps the start and
    // replaces the end.
    final SimpleRouteData config = index == 0
        ? new SimpleRouteData(query, originalRoute.getEnd())
            : new SimpleRouteData(originalRoute.getStart(), query);
    final DirectionsRoute route = routeLayer.createRoute(config);
    // The new route's listener holds this callback, so the completed route can reach feature and
    // request.
    route.setAutoUpdate(false);
    route.setListener(new DirectionsListener(this));
    routeLayer.pushRoute(route);
    routeLayer.refresh();
    DirectionsLayer.logActionCode(index == 0 ? "ds" : "de");
  }
}
