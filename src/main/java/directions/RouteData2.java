package directions;

import geo.GeoPoint;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.DownloadedIconCache;

import java.io.DataInput;
import java.io.IOException;

/**
 * Directions by public transport between two waypoints.
 */
public class RouteData2 extends DirectionsRoute {

  /** Set once the user declined to update the route's times when they were stale. */
  private boolean declined;

  /**
   * Creates a transit route from the given route data.
   *
   * @param data the route data.
   * @param iconCache the icon cache for the route data.
   */
  public RouteData2(RouteData data, DownloadedIconCache iconCache) {
    super(data, iconCache);
    travelMode = 1;
  }

  /**
   * Create a transit route from a response of protocol buffers.
   *
   * @param responses the ProtoBuf responses.
   * @param iconCache the icon cache for the route data.
   */
  public RouteData2(ProtoBuf[] responses, DownloadedIconCache iconCache) {
    super(responses, iconCache);
    travelMode = 1;
  }

  /**
   * @return the last point of the selected route, where it reaches the
   *     destination, or null without a route.
   */
  public GeoPoint getDestinationPoint() {
    GeoPoint[] points = getPoints();
    return points == null || points.length == 0 ? null : points[points.length - 1];
  }

  public void setDeclined(boolean declined) {
    this.declined = declined;
  }

  /**
   * @return true while the user may be asked to update the route's stale times: until declined.
   */
  public boolean isRenamable() {
    return !declined;
  }

  /**
   * Reads directions that {@link #writeTo} wrote; they carry no waypoints.
   */
  public static RouteData2 read(DataInput in, DownloadedIconCache iconCache) throws IOException {
    return new RouteData2(new ProtoBuf[] { ProtoBufUtil.readProtoBuf(null, in) }, iconCache);
  }

  @Override
  public DirectionsRoute copyRoute() {
    // The copy is built from route data alone.
    return new RouteData2(getRouteData(), iconCache);
  }
}
