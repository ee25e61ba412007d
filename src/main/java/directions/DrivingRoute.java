package directions;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.DownloadedIconCache;
import com.google.googlenav.ui.TimeUtil;

/**
 * Directions for driving between two waypoints.
 */
public class DrivingRoute extends DirectionsRoute {

  /**
   * Creates a driving route from the given route data.
   *
   * @param data the route data.
   */
  public DrivingRoute(RouteData data) {
    super(data, null);
    travelMode = 0;
  }

  /**
   * Create a driving route from a response of protocol buffers.
   *
   * @param responses the ProtoBuf responses.
   * @param iconCache the icon cache for the route data.
   */
  public DrivingRoute(ProtoBuf[] responses, DownloadedIconCache iconCache) {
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

  // As a request for these directions, sent by a request that hands its calls on to them.

  /** Directions go with the next batch of requests. */
  public boolean isImmediate() {
    return false;
  }

  public boolean isForeground() {
    return false;
  }

  /** Asking for directions fetches data; it submits none. */
  public boolean isSubmission() {
    return false;
  }

  /** A failed request for directions is sent again. */
  public boolean shouldRetry() {
    return true;
  }

  public void beforeSend() {
  }

  /** Each request for directions goes on its own. */
  public boolean canMerge() {
    return false;
  }

  /** Nothing cancels a request for directions once it is sent. */
  public boolean isCancelled() {
    return false;
  }

  @Override
  public DirectionsRoute copyRoute() {
    // The copy is built from route data alone.
    return new DrivingRoute(getRouteData());
  }
}
