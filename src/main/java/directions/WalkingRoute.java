package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.DownloadedIconCache;

/**
 * Directions for walking between two waypoints.
 */
public class WalkingRoute extends DirectionsRoute {

  /**
   * Creates a walking route from the given route data.
   *
   * @param data the route data.
   */
  public WalkingRoute(RouteData data) {
    super(data, null);
    travelMode = 2;
  }

  /**
   * Create a walking route from a response of protocol buffers.
   *
   * @param responses the ProtoBuf responses.
   * @param iconCache the icon cache for the route data.
   */
  public WalkingRoute(ProtoBuf[] responses, DownloadedIconCache iconCache) {
    super(responses, iconCache);
    travelMode = 2;
  }

  @Override
  public DirectionsRoute copyRoute() {
    // The copy is built from route data alone.
    return new WalkingRoute(getRouteData());
  }
}
