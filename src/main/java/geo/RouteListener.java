package geo;

/** Told of each view of the map that is asked for: its center, zoom and view mode. */
public interface RouteListener {
  void onRouteRequest(RouteRequest request);
}
