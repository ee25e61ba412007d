package directions;

import geo.GeoPoint;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.DownloadedIconCache;

import java.io.DataInput;
import java.io.IOException;

import transit.route.NodeId;
import transit.route.NodeIterator;
import transit.route.RouteBuilder;
import transit.route.RoutePosition;
import transit.route.TransitRoute;

/**
 * Directions by public transport between two waypoints.
 */
public class PublicTransitRoute extends DirectionsRoute {

  /** Set once the user declined to update the route's times when they were stale. */
  private boolean declined;

  /**
   * Creates a transit route from the given route data.
   *
   * @param data the route data.
   * @param iconCache the icon cache for the route data.
   */
  public PublicTransitRoute(RouteData data, DownloadedIconCache iconCache) {
    super(data, iconCache);
    travelMode = 1;
  }

  /**
   * Create a transit route from a response of protocol buffers.
   *
   * @param responses the ProtoBuf responses.
   * @param iconCache the icon cache for the route data.
   */
  public PublicTransitRoute(ProtoBuf[] responses, DownloadedIconCache iconCache) {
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

  /**
   * @return the first summary name of the selected route, the way it goes, or null when it has
   *     none.
   */
  public String getViaName() {
    Route route = getRoute();
    if (route == null || route.getNames() == null || route.getNames().isEmpty()) {
      return null;
    }
    return ((LocalizedName) route.getNames().get(0)).getName();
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
   * @return the start of the transit route's first node whose step is the selected item, or the
   *     route's start while no node is.
   */
  public RoutePosition getSelectedPosition() {
    TransitRoute route = new RouteBuilder(this).build();
    NodeIterator nodes = new NodeIterator(route);
    while (nodes.hasNext()) {
      NodeId node = nodes.nextNode();
      if (route.getSegmentAt(node).getStepIndex() == getSelectedIndex()) {
        return new RoutePosition(node, 0.0f);
      }
    }
    return new RoutePosition(0, 0, 0.0f);
  }

  /**
   * Reads directions that {@link #writeTo} wrote; they carry no waypoints.
   */
  public static PublicTransitRoute read(DataInput in, DownloadedIconCache iconCache) throws IOException {
    return new PublicTransitRoute(new ProtoBuf[] { ProtoBufUtil.readProtoBuf(null, in) }, iconCache);
  }

  /**
   * @return the icon of the item's leg, as for any route; a detailed route shows it both inline
   *     and as the top level icon.
   */
  public String getIconIdentifier(int index, DownloadedIconCache cache, boolean isIconVisible) {
    return getIconIdentifier(index, cache);
  }

  /** @return the instructions that head the item's description, or null when there are none. */
  public String getInstructions(RouteItem item) {
    RouteStep step = item.getRouteStep();
    return step == null ? null : step.getInstructions();
  }

  @Override
  public DirectionsRoute copyRoute() {
    // The copy is built from route data alone.
    return new PublicTransitRoute(getRouteData(), iconCache);
  }
}
