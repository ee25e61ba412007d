package directions;

import geo.GeoPoint;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Route data encapsulate the data associated with a route
 * such as start, end points, points on the route and the
 * delay at those points.
 */
public interface RouteData {
  public void setStart(Waypoint waypoint);
  public void setEnd(Waypoint waypoint);
  public GeoPoint[] getPoints();
  public Waypoint getStart();
  public Waypoint getEnd();
  /**
   * Returns the delay for the point at index i.
   */
  public int getDelay(int i);
  public ProtoBuf getProto();
}
