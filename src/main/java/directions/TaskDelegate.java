package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.DownloadedIconCache;

/**
 * Directions for driving between two waypoints.
 */
public class TaskDelegate extends DirectionsRoute {

  /**
   * Creates a driving route from the given route data.
   *
   * @param data the route data.
   */
  public TaskDelegate(RouteData data) {
    super(data, null);
    travelMode = 0;
  }

  /**
   * Create a driving route from a response of protocol buffers.
   *
   * @param responses the ProtoBuf responses.
   * @param iconCache the icon cache for the route data.
   */
  public TaskDelegate(ProtoBuf[] responses, DownloadedIconCache iconCache) {
    super(responses, iconCache);
    travelMode = 0;
  }

  @Override
  public DirectionsRoute copyRoute() {
    // The copy is built from route data alone.
    return new TaskDelegate(getRouteData());
  }
}
