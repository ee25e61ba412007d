/*
 * Final zero-length segment at the route's destination point, so its start and end points are the
 * same. Its start and end dates are both the step's arrival time. Its weight and stop count are
 * set to zero at construction.
 */
package transit.route;

import geo.GeoPoint;

import directions.PublicTransitRoute;
import directions.RouteStep;

import java.util.Date;

/** Segment at the destination of the route. */
public class DestinationSegment extends RouteSegment {

  public DestinationSegment(PublicTransitRoute route, RouteStep step, int position) {
    super(SegmentType.DESTINATION, route, step, position, null);
    defaultWeight();
  }
  
  @Override
    public String getDepartureName() {
    return getTitle(this.route.getEnd());
  }
  
  @Override
    public String getLabel() {
    return null;
  }
  
  @Override
  public GeoPoint getStartPoint() {
    return route.getDestinationPoint();
  }
  
  @Override
  public GeoPoint getEndPoint() {
    return getStartPoint();
  }

  @Override
  public Date getStartDate() {
    return parseDate(step.getArrivalTime());
  }
  
  @Override
  public Date getEndDate() {
    return getStartDate();
  }
  
  /** Sets the default weight for the segment. */
  protected void defaultWeight() {
    // Zero rather than -1 makes hasStopCount() true, so a stage holding only this segment counts
    // as fully timed and is never rescaled.
    setStopCount(0);
    setWeight(0f);
  }
    
}
