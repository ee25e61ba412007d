package transit.route;

import geo.GeoPoint;

import directions.AggregateFeature;
import directions.PublicTransitRoute;
import directions.RouteItem;
import directions.RouteStep;
import directions.Waypoint;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.PlaceLabels;
import com.google.googlenav.ui.TimeUtil;

import util.StringUtil;

import transit.ClientParams;
import transit.GeoMath;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Base class for all transit segments.
 * <p>
 * A segment runs from a start point to an end point through an optional list
 * of shape points.
 */
public abstract class RouteSegment {
  /** Type of transit for the segment. */
  private final SegmentType type;
  /** Reference to the complete route data. */
  protected final PublicTransitRoute route;
  /** Step associated with this segment. */
  protected final RouteStep step;
  /** Index of the step in the route. */
  protected final int stepIndex;
  /** Cached list of filtered shape points. */
  private ImmutableList shapePoints;
  /** Cached cumulative distances at each shape point. */
  private float[] shapeDistances;
  /** Weight remaining in the stage from the start of this segment. */
  private float segmentWeight = -1;
  /** Offset within the stage, counted back from the end of the stage. */
  private int startIndex = -1;
  /** Offset within the route, counted back from the end of the route. */
  private int endIndex = -1;
  /** Duration of the segment in seconds, or -1 if unknown. */
  private int delaySeconds = -1;
  /**
   * Distance measure associated with this segment. The weight of a route is
   * the sum of its segment weights.
   */
  private float weight = -1;
  /** Shape points passed in at construction. */
  private final List intermediateStops;

  /**
   * Creates a route segment.
   */
  protected RouteSegment(SegmentType type, PublicTransitRoute route,
      RouteStep step, int stepIndex, List shapePoints) {
    this.type = type;
    this.route = route;
    this.step = step;
    this.stepIndex = stepIndex;
    if (shapePoints != null) {
      // The points are copied, so later changes to the caller's list are not seen. Null becomes an
      // empty list.
      this.intermediateStops = ImmutableList.copyOf(shapePoints);
    } else {
      this.intermediateStops = ImmutableList.of();
    }
  }

  /** Returns the underlying step for the segment. */
  public RouteStep getStep() {
    return step;
  }
  
  /** Returns the segment type. */
  public SegmentType getType() {
    return type;
  }

  /** Returns true if this step is movement. */
  public boolean isWalkSegment() {
    // Only BOARD and STAY are treated as non-movement; every other type counts as a walk.
    switch (type) {
      case BOARD:
      case STAY:
        return false;
      default:
        return true;
    }
  }

  /** Returns index of the underlying step. */
  public int getStepIndex() {
    return stepIndex;
  }

  /**
   * Returns the name of the route item at this segment's step index.
   */
  public String getStopName() {
    RouteItem first = route.getItem(stepIndex);
    return getLegName(first);
  }

  /** Returns the name of the step. */
  public String getStepName() {
    return step.getName();
  }

  /** Returns the headsign for the underlying step. */
  public String getHeadsign() {
    return step.getHeadsign();
  }

  /** Returns the start time of the step. */
  public long getTime() {
    return step.getTime();
  }

  /** Returns the name of the departure for this segment. */
  public String getDepartureName() {
    return this.step.getStartName();
  }

  /** Returns the arrival name for this segment. */
  public String getArrivalName() {
    return this.step.getEndName();
  }

  /** Returns the number of stops. */
  public int getStopCount() {
    // The base class always reports 0. The stored value is read through getStopCountOrZero.
    return 0;
  }

  /**
   * Returns the delay in seconds from the given (transit) time and the start of the segment.
   */
  public long getDelayFrom(Date date) {
    Date startDate = getStartDate();
    if (startDate == null) {
      return 0;
    }
    // The result is positive when the start comes after the given date. Without a start date it is
    // 0.
    return secondsBetween(date, startDate);
  }

  public void setStopCount(int stopCount) {
    // This shares the field that computeDelay fills in. Passing -1 makes hasStopCount false again.
    this.delaySeconds = stopCount;
  }
  
  public boolean hasStopCount() {
    return this.delaySeconds != -1;
  }
  
  /** Sets the weight of the segment. */
  public void setWeight(float weight) {
    this.weight = weight;
  }
  
  public int getStopCountOrZero() {
    return hasStopCount() ? delaySeconds : 0;
  }
  
  public float getWeight() {
    return this.weight;
  }
  
  /**
   * Protected methods.
   */

  protected void computeDelay() {
    Date startDate = getStartDate();
    Date endDate = getEndDate();
    if (startDate != null && endDate != null) {
      // Without both dates the earlier value, possibly -1, stays.
      this.delaySeconds = secondsBetween(getStartDate(), getEndDate());
    }
  }

  protected boolean hasDates() {
    // protect against bad data where endpoints are missing.
    return getStartPoint() != null && getEndPoint() != null;
  }

  /**
   * Returns the number of integer seconds between the two input dates.
   *
   * @param startDate the first date
   * @param endDate the second date
   * @return the number of integer seconds between two input dates
   */
  static int secondsBetween(Date startDate, Date endDate) {
    // Integer division truncates toward zero, so 1999 ms gives 1 and -1500 ms gives -1.
    return (int) ((endDate.getTime() - startDate.getTime()) / 1000L);
  }
  
  /**
   * Returns list of selected stop locations that are not too-close to the
   * underlying segment's start or end point.
   */
  public ImmutableList getShapePoints() {
    if (shapePoints == null) {
      // The result is cached on first use, so later changes to the endpoints or the threshold are
      // not seen.
      shapePoints = filterShapePoints(getStartPoint(), getEndPoint(), this.intermediateStops,
          minPointDistance());
    }
    return shapePoints;
  }

  /**
   * Removes points closer than the threshold to the previously kept point
   * (starting with the start point), then removes trailing points closer than
   * the threshold to the end point.
   */
  static ImmutableList filterShapePoints(GeoPoint start, GeoPoint end,
      List<GeoPoint> shapePoints, float threshold) {
    LinkedList<GeoPoint> filtered = Lists.newLinkedList(shapePoints);
    Iterator<GeoPoint> iterator = filtered.iterator();
    while (iterator.hasNext()) {
      GeoPoint point = iterator.next();
      // Each point is measured from the last point kept. With threshold 10 and points at 4, 12, 15
      // and 30 along a line from 0, the points at 12 and 30 are kept.
      if (GeoMath.distance(start, point) < threshold) {
        iterator.remove();
      } else {
        start = point;
      }
    }
    // Remove end points.
    while (!filtered.isEmpty() &&
           GeoMath.distance(filtered.getLast(), end) < threshold) {
      filtered.removeLast();
    }
    return ImmutableList.copyOf(filtered);
  }

  /**
   * Returns the point at a given shape index, where -1 is the start point and
   * the number of shape points is the end point.
   */
  public GeoPoint getShapePoint(int shapePoint) {
    ImmutableList shapes = getShapePoints();
    com.google.common.base.Preconditions.checkArgument(-1 <= shapePoint && shapePoint <= shapes.size(),
        "index not in range:" + shapePoint);
    if (shapePoint == -1) {
      return getStartPoint();
    } else if (shapePoint == shapes.size()) {
      return getEndPoint();
    } else {
      return (GeoPoint) shapes.get(shapePoint);
    }
  }
  
  /**
   * Gets a discrete shape progress offset for a given ratio of the total
   * distance between zero and one.
   *
   * @return the index of the last shape point before the given distance, or
   *     -1 if the distance is not past the start point.
   */
  public int findShapeIndex(float metric) {
    // Metric 0 returns -1. For a metric in [0, 1] the loop ends by the end point, whose distance
    // is the total. With distances 10, 25 and 40, metric 0.5 returns 0.
    float shapeProgress = metric * getTotalDistance();
    for (int i = 0; ; i++) {
      float distance = getDistanceAt(i);
      if (distance >= shapeProgress) {
        return i - 1;
      }
    }
  }
  
  /**
   * Gets distance at a certain shape point index where the index must be in the range [-1,
   * shapes.size()] and -1 will return 0 (start point) and shapes.size() is the end point.
   */
  public float getDistanceAt(int shapePointIndex) {
    int length = getShapePoints().size();
    com.google.common.base.Preconditions.checkArgument(-1 <= shapePointIndex && shapePointIndex <= length,
        "shapePointIndex not in range [0, " + length + "]");
    if (shapeDistances == null) {
      // There is one cumulative entry per shape point, plus the end point at index length. They
      // are computed once and cached.
      shapeDistances = new float[length + 1];
      float distance = 0;
      GeoPoint lastShapePoint = getStartPoint();
      for (int i = 0; i <= length; i++) {
        GeoPoint point = getShapePoint(i);
        distance += GeoMath.distance(lastShapePoint, point);
        shapeDistances[i] = distance;
        lastShapePoint = point;
      }
    }
    // Index -1 is the start point, at distance 0.
    return (shapePointIndex == -1) ? 0 : shapeDistances[shapePointIndex];
  }

  /**
   * Gets distance at a certain shape point.
   *
   * @param shapePointIndex shape point index which must be in the range [-1, shapes.size()].
   *        Negative 1 will return 0 (for the start point). Size of shape will return the distance
   *        for the end point.
   */
  public float getSegmentDistance(int shapePointIndex) {
    // This is the distance from point i to point i + 1, so i runs from -1 to size - 1.
    return getDistanceAt(shapePointIndex + 1) - getDistanceAt(shapePointIndex);
  }
  
  /** Returns the total distance for the route segment. */
  public float getTotalDistance() {
    return getDistanceAt(getShapePoints().size());
  }

  /** Returns the title string associated with a waypoint or an empty string if none. */
  static String getTitle(Waypoint waypoint) {
    String title = PlaceLabels.getShortLabel(waypoint);
    return (title == null) ? "" : StringUtil.normalize(title).trim();
  }

  /**
   * Returns the location name that is associated with the specified {@code leg}.
   *
   * @param leg a leg of the route
   * @return the route's name for the leg, or an empty string if the leg is null
   */
  private String getLegName(RouteItem leg) {
    return (leg == null) ? "" : leg.getName();
  }

  /** Returns a date from a binary protocol buffer. */
  static Date parseDate(ProtoBuf proto) {
    return (proto == null) ? null : TimeUtil.getDate(proto);
  }

  /** Returns the step's name, or its headsign if the name is empty. */
  static String getStepLabel(RouteStep step) {
    String name = step.getName();
    return StringUtil.isEmpty(name) ? step.getHeadsign() : name;
  }

  /**
   * Abstract methods.
   */

  public abstract Date getStartDate();

  public abstract Date getEndDate();

  public abstract GeoPoint getStartPoint();

  public abstract GeoPoint getEndPoint();

  public abstract String getLabel();

  
  /** Sets the segment weight scale. */
  public void setSegmentWeight(float segmentWeight) {
    this.segmentWeight = segmentWeight;
  }
  
  public float getSegmentWeight() {
    return segmentWeight;
  }

  public void setStartIndex(int stageOffset) {
    this.startIndex = stageOffset;
  }

  public void setEndIndex(int stageOffset) {
    this.endIndex = stageOffset;
  }

  public int getStartIndex() {
    return this.startIndex;
  }

  public int getEndIndex() {
    return this.endIndex;
  }

  //-------------------------------------------------------------------------
  // Static methods

  static void attachTiming(PublicTransitRoute route, int stepIndex, RouteSegment segment) {
    copyTimingFromLeg(route, stepIndex, segment);
    // If the leg data gave no weight, the shape distance is used instead.
    if (segment.getWeight() == -1) {
      segment.setWeight(segment.getTotalDistance());
    }
    // Avoid overriding a previously computed value.
    if (segment.delaySeconds == -1) {
      segment.computeDelay();
    }
  }

  static void copyTimingFromLeg(PublicTransitRoute route, int stepIndex,
      RouteSegment segment) {
    // Use the totals of an aggregate item, else sum the walk steps.
    float accWeight = 0;
    int accStops = 0;
    RouteItem step = route.getItem(stepIndex);
    int legIndex = step.getIndex();
    // An aggregate carries both totals. Otherwise durations and distances are summed over
    // consecutive walk steps from the item's step, up to the first non-walk.
    if (step.isAggregate()) {
      AggregateFeature leg = (AggregateFeature) step;
      accStops = leg.getTotalDuration();
      accWeight = leg.getTotalDistance();
    } else {
      // Add each leg to aggregate values.
      for (int i = legIndex; i < route.getStepCount(); ++i) {
        // Sum consecutive walk steps.
        RouteStep walkStep = route.getStep(i);
        if (walkStep.getKind() != 2) {
          break;
        }
        accStops += walkStep.getDuration();
        accWeight += (float) walkStep.getDistance();
      }
    }
    // Totals that are zero or negative leave the earlier values, possibly -1, in place.
    if (accWeight > 0) {
      segment.setWeight(accWeight);
    }
    if (accStops > 0) {
      // The duration total is stored through setStopCount.
      segment.setStopCount(accStops);
    }
  }

  /** Returns the minimum distance between kept shape points. */
  private static float minPointDistance() {
    return ClientParams.get().shapePointMinDistance;
  }
}
