package transit.route;

import geo.GeoPoint;

import directions.PublicTransitRoute;
import directions.RouteStep;

import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.util.Date;
import java.util.List;

/**
 * Segment that gets off the ridden line where its step arrives, and leads
 * on from there.
 */
public abstract class GetOffSegment extends TimedSegment {

  protected GetOffSegment(PublicTransitRoute route, RouteStep rideStep, int position,
      List shapePoints) {
    super(SegmentType.GET_OFF, route, rideStep, position, shapePoints);
    transitDetails = rideStep.getTransitDetails();
  }

  /** Returns the header text shown over the get-off details, or null. */
  public String getHeader() {
    return ProtoBufUtil.getString(transitDetails, HEADER);
  }

  /** Returns true if the stop to get off at is accessible. */
  public boolean isAccessible() {
    return ProtoBufUtil.getBool(transitDetails, ACCESSIBLE);
  }

  @Override
  public String getDepartureName() {
    return step.getEndName();
  }

  @Override
  public GeoPoint getStartPoint() {
    return step.getDestinationPoint();
  }

  @Override
  public Date getStartDate() {
    return parseDate(step.getArrivalTime());
  }

  @Override
  public String getDescription() {
    return buildDescription();
  }
}
