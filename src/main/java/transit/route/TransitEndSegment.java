package transit.route;

import geo.GeoPoint;

import directions.PublicTransitRoute;
import directions.RouteStep;

import java.util.Date;

/** Gets off the last ride at the destination itself. */
public class TransitEndSegment extends GetOffSegment {

  public TransitEndSegment(PublicTransitRoute route, RouteStep rideStep, int position) {
    super(route, rideStep, position, null);
    // Nothing is left to travel, as at the destination segment.
    setStopCount(0);
    setWeight(0f);
  }

  @Override
  public String getLabel() {
    // Nothing follows, so there is no label.
    return null;
  }

  @Override
  public GeoPoint getEndPoint() {
    return getStartPoint();
  }

  @Override
  public Date getEndDate() {
    return getStartDate();
  }
}
