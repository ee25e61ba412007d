package transit.route;

import geo.GeoPoint;

import directions.PublicTransitRoute;
import directions.RouteStep;

import java.util.Date;
import java.util.List;

/** Gets off the last ride and walks from there to the destination. */
public class TransitSegment extends GetOffSegment {

  public TransitSegment(PublicTransitRoute route, RouteStep rideStep, int position, List shapePoints) {
    super(route, rideStep, position, shapePoints);
    attachTiming(route, stepIndex, this);
  }

  /** The walk leads to the destination. */
  @Override
  public String getLabel() {
    return getTitle(route.getEnd());
  }

  @Override
  public String getArrivalName() {
    return getTitle(route.getEnd());
  }

  @Override
  public GeoPoint getEndPoint() {
    return route.getDestinationPoint();
  }

  /** The start plus the stored count in seconds, as for the first walk; null without both. */
  @Override
  public Date getEndDate() {
    Date start = getStartDate();
    return (start != null && hasStopCount())
        ? new Date(getStopCountOrZero() * 1000L + start.getTime()) : null;
  }
}
