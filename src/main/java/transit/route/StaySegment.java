package transit.route;

import geo.GeoPoint;

import directions.PublicTransitRoute;
import directions.RouteStep;
import directions.StepStop;

import util.StringUtil;

import java.util.Date;
import java.util.List;

/**
 * Segment that stays on the ridden line from one of its stops to the next,
 * or to the end of the ride after the last stop.
 */
public class StaySegment extends TimedSegment {
  private final StepStop stop;
  // The next stop, or null when the ride ends after this one.
  private final StepStop nextStop;

  public StaySegment(PublicTransitRoute route, RouteStep rideStep, StepStop stop, StepStop nextStop,
      int position, List shapePoints) {
    super(SegmentType.STAY, route, rideStep, position, shapePoints);
    this.stop = stop;
    this.nextStop = nextStop;
    transitDetails = rideStep.getTransitDetails();
    // As for boarding: the delay runs between the two stops, and the weight needs both points.
    computeDelay();
    if (hasDates()) {
      setWeight(getTotalDistance());
    }
  }

  /** Returns true if the stop has a name to show. */
  public boolean hasName() {
    return !StringUtil.isEmpty(stop.getName());
  }

  @Override
  public String getDepartureName() {
    return hasName() ? stop.getName() : "";
  }

  @Override
  public GeoPoint getStartPoint() {
    return stop.getLocation();
  }

  @Override
  public GeoPoint getEndPoint() {
    return nextStop != null ? nextStop.getLocation() : step.getDestinationPoint();
  }

  @Override
  public Date getStartDate() {
    return stop.getArrivalDate();
  }

  @Override
  public Date getEndDate() {
    return nextStop != null ? nextStop.getArrivalDate() : parseDate(step.getArrivalTime());
  }

  @Override
  public String getDescription() {
    return buildDescription();
  }
}
