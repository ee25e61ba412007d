package directions;

import geo.GeoPoint;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Simple route data.
 */
public class SimpleRouteData implements RouteData {

  /**
   * The starting point.
   */
  private Waypoint start = null;

  /**
   * The ending point.
   */
  private Waypoint end = null;

  /**
   * The proto describing this route.
   */
  private ProtoBuf proto = null;

  public SimpleRouteData() {
    super();
  }

  /**
   * Creates a new simple route data.
   *
   * @param start starting point.
   * @param end ending point.
   */
  public SimpleRouteData(Waypoint start, Waypoint end) {
    this.start = start;
    this.end = end;

  }

  /**
   * Creates a new simple route data.
   *
   * @param start starting point.
   * @param end ending point.
   * @param proto route attributes encoded as a proto.
   */
  public SimpleRouteData(Waypoint start, Waypoint end, ProtoBuf proto) {
    // Delegates so start and end are set the same way as in the two-argument constructor.
    this(start, end);
    this.proto = proto;
  }

  // Implementation of RouteData

  @Override
  public Waypoint getStart() {
    return start;
  }

  @Override
  public void setStart(Waypoint waypoint) {
    this.start = waypoint;
  }

  @Override
  public Waypoint getEnd() {
    return end;
  }

  @Override
  public void setEnd(Waypoint waypoint) {
    this.end = waypoint;
  }

  @Override
  public GeoPoint[] getPoints() {
    // Always null. This class keeps no points, so callers must handle null.
    return null;
  }

  @Override
  public int getDelay(int index) {
    // Always 0, for every index.
    return 0;
  }

  @Override
  public ProtoBuf getProto() {
    // Null unless a proto was passed in or set.
    return proto;
  }

  /**
   * Sets the proto-buffer encoding of this route.
   */
  public void setProto(ProtoBuf proto) {
    this.proto = proto;
  }
}
