package transit.route;

import geo.GeoPoint;

import directions.PublicTransitRoute;
import directions.RouteStep;
import directions.StepStop;

import java.util.Date;
import java.util.List;

/**
 * Segment that boards a step and runs to its first stop.
 */
public class BoardSegment extends TimedSegment {
  // The step before the boarded step, or null.
  private final RouteStep previousStep;
  
  /**
   * Create a transit segment from the indicated step, with its weight attached.
   */
  public BoardSegment(PublicTransitRoute route, RouteStep previousStep, 
      RouteStep boardStep, int position, List shapePoints) {
    super(SegmentType.BOARD, route, boardStep, position, shapePoints);
    this.previousStep = previousStep;
    transitDetails = boardStep.getTransitDetails();
    initialize();
  }
  
  @Override
  public GeoPoint getStartPoint() {
    return this.step.getOriginPoint();
  }

  @Override
  public GeoPoint getEndPoint() {
    StepStop[] stops = this.step.getStops();
    // With no stops, the segment runs to the step's destination.
    return stops.length > 0 ? stops[0].getLocation() : this.step.getDestinationPoint();
  }
  
  @Override
  public Date getStartDate() {
    return parseDate(this.step.getDepartureTime());
  }
  
  @Override
  public Date getEndDate() {
    StepStop[] stops = this.step.getStops();
    // Uses the first stop's arrival, or the step's arrival time when there are no stops.
    return stops.length > 0 ? stops[0].getArrivalDate() : parseDate(this.step.getArrivalTime());
  }

  protected void initialize() {
    // This covers the time from the step's departure to the first stop.
    computeDelay();
    // Weight is set only when both endpoints exist; otherwise it stays -1.
    if (hasDates()) {
      setWeight(getTotalDistance());
    }
    
  }

  @Override
  public String getDescription() {
    return buildDescription();
  }

}
