/*
 * Walk from the route's start point to the first step it reaches, or to the route destination when
 * there is no next step. Timing and weight come from attachTiming during construction. The end
 * date is derived from the start date plus the stop count, read as seconds. The label falls back
 * from the step's own label to the next step's start name, then to the route end's title.
 */
package transit.route;

import geo.GeoPoint;

import com.google.googlenav.StringResources;
import util.StringUtil;

import directions.PublicTransitRoute;
import directions.RouteStep;

import java.util.Date;
import java.util.List;

/** Walk at the start of the route. */
public class FirstWalkSegment extends RouteSegment {
  // Step after the walk, or null if the walk ends the route.
  private final RouteStep nextStep;
  
  public FirstWalkSegment(PublicTransitRoute route, RouteStep start, 
      RouteStep end, int position, List shapePoints) {
    super(SegmentType.FIRST_WALK, route, start, position, shapePoints);
    this.nextStep = end;
    defaultWeight();
  }
  
  @Override
  public String getDepartureName() {
    return StringResources.getString(1250);
  }
  
  @Override
  public String getLabel() {
    String label = step.getLabel();
    if (StringUtil.isEmpty(label)) {
      // A next step of kind 4, the kind StepCursor treats as a stop position, is handled like no
      // next step, so the route end's title is used.
      if (nextStep != null && nextStep.getKind() != 4) {
        label = nextStep.getStartName();
      } else {
        label = getTitle(route.getEnd());
      }
    }
    return label;
  }
    
  @Override
  public GeoPoint getStartPoint() {
    return (step.getOriginPoint() == null) ? step.getPoint() : step.getOriginPoint();
  }
  
  @Override
  public GeoPoint getEndPoint() {
    return (nextStep == null) ? route.getDestinationPoint() : nextStep.getPoint();
  }
  
  @Override
  public Date getStartDate() {
    return parseDate(this.step.getDepartureTime());
  }
  
  @Override
  public Date getEndDate() {
    Date end = null;
    // Example: a start of 10:00:00 with a stop count of 300 gives 10:05:00. Without a start date
    // or a stop count, the end date is null.
    if (getStartDate() != null && hasStopCount()) {
      Date start = getStartDate();
      int delay = getStopCountOrZero();
      end = new Date(delay * 1000L + start.getTime());
    }
    return end;
  }
  
  /** Attaches timing and weight from the route data. */
  protected void defaultWeight() {
    // Runs from the constructor, after super() has set route and stepIndex.
    attachTiming(route, stepIndex, this);
  }
    
}
