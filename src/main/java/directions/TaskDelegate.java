package directions;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.DownloadedIconCache;
import com.google.googlenav.ui.TimeUtil;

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

  /**
   * @return the seconds to wait before the route leaves at its departure time, 0 once that is
   *     past, or -1 when the route leaves now.
   */
  public int getWaitSeconds() {
    if (isDefault()) {
      return -1;
    }
    long nowSeconds = Config.getInstance().getClock().currentTimeMillis() / 1000;
    return (int) Math.max(0, TimeUtil.getRouteTime(this) - nowSeconds);
  }

  @Override
  public DirectionsRoute copyRoute() {
    // The copy is built from route data alone.
    return new TaskDelegate(getRouteData());
  }
}
