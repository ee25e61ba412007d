package transit.route;

import geo.GeoPoint;

import directions.PublicTransitRoute;
import directions.RouteStep;

import java.util.Date;
import java.util.List;

/** Gets off a ride and walks to where the next ride boards. */
public class WalkSegment extends GetOffSegment {
  // The step boarded after the walk.
  private final RouteStep nextStep;

  public WalkSegment(PublicTransitRoute route, RouteStep rideStep, RouteStep nextStep, int position,
      List shapePoints) {
    super(route, rideStep, position, shapePoints);
    // Set before the timing, which reads the end point through getTotalDistance.
    this.nextStep = nextStep;
    attachTiming(route, stepIndex, this);
  }

  /** The walk leads to the stop where the next ride departs. */
  @Override
  public String getLabel() {
    return nextStep.getStartName();
  }

  @Override
  public String getArrivalName() {
    return nextStep.getStartName();
  }

  @Override
  public GeoPoint getEndPoint() {
    return (nextStep.getOriginPoint() == null) ? nextStep.getPoint() : nextStep.getOriginPoint();
  }

  @Override
  public Date getEndDate() {
    return parseDate(nextStep.getDepartureTime());
  }
}
