/*
 * Holds one possible snap of a location fix onto a sub-segment of a route: the fix's point,
 * accuracy and time, its distance to the shape line, and route positions derived from them for the
 * matcher. The constructor first reloads tuning values from ClientParams into static fields, then
 * fixes segmentPoint, the plain fraction along the segment, and a search window scaled from the
 * sub-segment length. The progress range is computed lazily once. resolve() turns segmentPoint
 * into resolvedPoint, possibly snapping to a segment end or to the next segment's start.
 * updateDirection() compares this candidate with the previous one to set direction and
 * projectedPoint, while validity is set from outside.
 */
package location;

import com.google.common.base.Objects;

import geo.GeoPoint;
import transit.ClientConfig;
import transit.ClientParams;
import transit.GeoMath;
import transit.route.NodeId;
import transit.route.NodeIterator;
import transit.route.RoutePosition;
import transit.route.RouteSegment;
import transit.route.TransitRoute;

import java.util.EnumSet;
import java.util.Set;

/**
 * Represents a location snapped to a route segment, both theoretical and
 * adjusted for accuracy.
 */
class MatchCandidate {

  /**
   * Tuning values shared by every instance; each constructor call overwrites them from the current
   * ClientParams.
   */
  private static float lengthScale;
  private static float minSearchWindow;
  private static float maxSearchWindow;

  /**
   * Limit on distanceLessAccuracy and on distances to a segment's ends below which resolve() and
   * computeFraction() may snap to an end.
   */
  private static float searchLimit;

  /**
   * States that isValid() accepts; any other value gives false, including null before setValidity
   * has been called.
   */
  private static final Set validStates =
       EnumSet.of(Validity.COULD_BE_VALID, Validity.VALID);

  public final TransitRoute route;
  public final NodeId segment;
  public final int subSegmentIndex;
  public final GeoPoint location;
  public final float accuracy;
  public final long time;
  /**
   * Distance from the fix to the sub-segment as passed in by the caller; distanceLessAccuracy is
   * this minus the accuracy, floored at 0.
   */
  public final float distanceToSegment;
  public final float distanceLessAccuracy;

  /**
   * The fraction progress between the shape points
   * subSegmentIndex and subSegmentIndex + 1.
   */
  public final float orthogonalProgress;

  /**
   * True if the projection falls outside the endpoints of the sub-segment.
   */
  public final boolean isOutsideBounds;

  /**
   * Starts as NOT_SURE; updateDirection() sets it together with projectedPoint.
   */
  private Direction direction;
  private RoutePosition projectedPoint;

  private Validity validity;

  /**
   * Null until resolve() runs, either directly or lazily through getResolvedPoint().
   */
  private RoutePosition resolvedPoint;

  /**
   * The position of the point on the route line.
   */
  private final RoutePosition segmentPoint; 

  /**
   * Guards the one-time computation of minProgress and maxProgress.
   */
  private boolean progressComputed;
  private float minProgress;
  private float maxProgress;
  
  /**
   * Route distance, clamped between minSearchWindow and maxSearchWindow, that a move must exceed
   * before updateDirection() treats it as a definite change.
   */
  private final float searchWindow;

  MatchCandidate(TransitRoute route, NodeId segment, int subSegmentIndex,
      TrackedLocation location, float distanceToSegment, float orthogonalProgress,
      boolean outsideBounds) {
    this.route = route;
    this.segment = segment;
    this.subSegmentIndex = subSegmentIndex;
    this.location = GeoMath.fromLocation(location);
    this.accuracy = location.getAccuracy();
    this.time = location.getTime();
    this.distanceToSegment = distanceToSegment;
    // Must come after accuracy is set, because subtractAccuracy() reads that field.
    this.distanceLessAccuracy = subtractAccuracy(distanceToSegment);
    this.orthogonalProgress = orthogonalProgress;
    this.isOutsideBounds = outsideBounds;
    this.direction = Direction.NOT_SURE;
    // Reloads the shared static tuning fields; segmentPoint and searchWindow below depend on them,
    // so this step must come first.
    ClientConfig config = ClientParams.get();
    searchLimit = config.speedThreshold + config.headingTolerance;
    lengthScale = config.minSpeed;
    minSearchWindow = config.maxSpeed;
    maxSearchWindow = config.accuracyThreshold;
    // Plain fraction, with snapping to neither end.
    segmentPoint = new RoutePosition(segment, computeFraction(false, false));
    searchWindow = computeSearchWindow();
  }

  /**
   * Scales the sub-segment length by lengthScale and clamps the result. Example: a length of 40
   * with lengthScale 0.5 gives 20; if minSearchWindow were 25, the result would be 25.
   */
  private float computeSearchWindow() {
    RouteSegment routeSegment = route.getSegmentAt(segment);
    float segmentDistance = routeSegment.getSegmentDistance(subSegmentIndex);
    float window = segmentDistance * lengthScale;
    if (window < minSearchWindow) {
      window = minSearchWindow;
    } else if (window > maxSearchWindow) {
      window = maxSearchWindow;
    }
    return window;
  }

  /**
   * Example: a distance of 12 with accuracy 5 gives 7, and with accuracy 20 gives 0.
   */
  private float subtractAccuracy(float distance) {
    // Distance beyond the accuracy radius, never negative.
    return Math.max(0, distance - accuracy);
  }

  /**
   * Returns true if this candidate lies before the other candidate along the route.
   */
  public boolean precedes(MatchCandidate other) {
    boolean result = true;
    // Orders by segment, then by sub-segment index, then by progress within the sub-segment; equal
    // positions give false, so the relation is strict.
    int cmp = segment.compareTo(other.segment);
    if (cmp != 0) {
      if (cmp >= 0) {
        result = false;
      }
    } else if (subSegmentIndex != other.subSegmentIndex) {
      if (subSegmentIndex >= other.subSegmentIndex) {
        result = false;
      }
    } else if (Float.compare(orthogonalProgress, other.orthogonalProgress) >= 0) {
      result = false;
    }
    return result;
  }

  /**
   * Like precedes(), but on the same sub-segment this candidate's progress
   * range, widened by the accuracy, must end before the other's begins.
   */
  public boolean precedesByProgress(MatchCandidate other) {
    boolean result = true;
    int cmp = segment.compareTo(other.segment);
    if (cmp != 0) {
      if (cmp >= 0) {
        result = false;
      }
    } else if (subSegmentIndex != other.subSegmentIndex) {
      if (subSegmentIndex >= other.subSegmentIndex) {
        result = false;
      }
    } else if (Float.compare(getMaxProgress(), other.getMinProgress()) >= 0) {
      result = false;
    }
    return result;
  }

  /**
   * Both getters run the one-time range computation first.
   */
  public float getMinProgress() {
    computeProgressRange();
    return minProgress;
  }

  public float getMaxProgress() {
    computeProgressRange();
    return maxProgress;
  }

  /**
   * Widens orthogonalProgress by the accuracy expressed as a fraction of the sub-segment length.
   * Example: accuracy 10 on a sub-segment 50 long gives delta 0.2, so progress 0.5 becomes
   * 0.3..0.7. The range may fall outside 0..1; pointAtFraction() clamps it where it is used.
   */
  private synchronized void computeProgressRange() {
    if (!progressComputed) {
      RouteSegment routeSegment = route.getSegmentAt(segment);
      float segmentDistance = routeSegment.getSegmentDistance(subSegmentIndex);
      float delta = accuracy / segmentDistance;
      minProgress = orthogonalProgress - delta;
      maxProgress = orthogonalProgress + delta;
      progressComputed = true;
    }
  }

  public void setValidity(Validity value) {
    validity = value;
  }

  public Validity getValidity() {
    return validity;
  }

  public boolean isValid() {
    return validStates.contains(validity);
  }

  /**
   * Returns a string representation of this candidate.
   */
  @Override
  public String toString() {
    return Objects.toStringHelper(this).add("point", location)
                         .add("accuracy", accuracy)
                         .add("distanceLessAccuracy", distanceLessAccuracy)
                         .add("orthogonalProgress", orthogonalProgress)
                         .add("segmentIndex", segment)
                         .add("subSegmentIndex", subSegmentIndex)
                         .add("validity", validity)
                         .add("direction", direction)
                         .add("isOutsideBounds", isOutsideBounds)
                         .toString();
  }

  /**
   * A FORWARD direction is kept once set. r is the route distance from this segmentPoint to the
   * last candidate's projectedPoint. After a NOT_SURE last, only a large move decides: r below
   * -searchWindow gives FORWARD, r above searchWindow + accuracy gives BACKWARD, and otherwise the
   * direction stays NOT_SURE and the last projected point is inherited. After a decided last, any
   * negative r counts as forward, as does r under accuracy after a FORWARD. Example with
   * searchWindow 20 and accuracy 5: r = -25 is forward, r = 30 is backward, r = 10 is not sure.
   */
  public Direction updateDirection(MatchCandidate last) {
    if (direction == Direction.FORWARD) {
      return direction;
    }
    RoutePosition currentPoint = getSegmentPoint();

    Direction lastDirection = last.getDirection();
    RoutePosition lastNavPoint = last.getProjectedPoint();
    float r = GeoMath.routeDistance(route, currentPoint, lastNavPoint);

    if (lastDirection == Direction.NOT_SURE) {
      if (r < -searchWindow) {
        setForwardProjection(lastNavPoint, currentPoint, r);
      } else if (r > searchWindow + accuracy) {
        setBackwardProjection(lastNavPoint, currentPoint, r);
      } else {
        this.direction = Direction.NOT_SURE;
        this.projectedPoint = lastNavPoint;
      }
    } else if (r < 0
        || (lastDirection == Direction.FORWARD && r < accuracy)) {
      setForwardProjection(lastNavPoint, currentPoint, r);
    } else {
      setBackwardProjection(lastNavPoint, currentPoint, r);
    }
    return direction;
  }

  public Direction getDirection() {
    return direction;
  }

  public RoutePosition getProjectedPoint() {
    return projectedPoint;
  }

  public void setProjectedPoint(RoutePosition projectedPoint) {
    this.projectedPoint = projectedPoint;
  }

  /**
   * When r lies beyond -searchWindow, the projected point becomes currentPoint moved by
   * -searchWindow along the route; otherwise the last projected point carries over.
   */
  private void setForwardProjection(
      RoutePosition lastNavPoint, RoutePosition currentPoint, float r) {
    this.direction = Direction.FORWARD;
    if (r < -searchWindow) {
      this.projectedPoint =
          GeoMath.advancePosition(route, currentPoint, -searchWindow);
    } else {
      this.projectedPoint = lastNavPoint;
    }
  }

  /**
   * Mirror of the forward case: past +searchWindow, the projected point is currentPoint moved by
   * searchWindow; otherwise the last projected point carries over.
   */
  private void setBackwardProjection(
      RoutePosition lastNavPoint, RoutePosition currentPoint, float r) {
    this.direction = Direction.BACKWARD;
    if (r > searchWindow) {
      this.projectedPoint =
          GeoMath.advancePosition(route, currentPoint, searchWindow);
    } else {
      this.projectedPoint = lastNavPoint;
    }
  }

  public RoutePosition getSegmentPoint() {
    return segmentPoint;
  }

  /**
   * When resolve() has not yet been called, resolves lazily with forward snapping allowed.
   */
  public RoutePosition getResolvedPoint() {
    if (resolvedPoint == null) {
      resolve(true);
    }
    return resolvedPoint;
  }

  /**
   * Starts from segmentPoint and recomputes only when the fix is within searchLimit of the line
   * once accuracy is removed. A fraction of 1 moves to fraction 0 of the following segment when
   * one exists; on the last segment it stays at 1. A new RoutePosition is built only when the
   * segment or fraction differs, so an unchanged result is the segmentPoint object itself.
   */
  public void resolve(boolean forward) {
    resolvedPoint = segmentPoint;
    if (distanceLessAccuracy < searchLimit) {
      // Compute the projected point
      float fraction = computeFraction(forward, true);
      // Local copy that shadows the field, so the next-segment step leaves this.segment unchanged.
      NodeId segment = this.segment;

      if (fraction == 1) {
        // Move to the start of the next segment, if there is one.
        NodeIterator it = new NodeIterator(route).after(segment);
        if (it.hasNext()) {
          segment = it.nextNode();
          fraction = 0;
        }
      }
      if (segment.compareTo(segmentPoint.index) != 0
          || fraction != segmentPoint.progress) {
        resolvedPoint = new RoutePosition(segment, fraction);
      }
    }
  }

  /**
   * @param allowAdvance whether a point near the start of the segment may
   *    snap to fraction 0.
   * @param allowMovement whether a point near the end of the segment may
   *    snap to fraction 1.
   */
  private float computeFraction(boolean allowAdvance, boolean allowMovement) {
    RouteSegment routeSegment = route.getSegmentAt(segment);
    float totalDistance = routeSegment.getTotalDistance();

    float fraction;
    // Snapping to the end is tested before snapping to the start, so when both ends are within
    // searchLimit, fraction 1 wins.
    if (totalDistance == 0) {
      // Avoid division by zero.
      fraction = 0;
    } else if (allowMovement
        && distanceLessAccuracy < searchLimit
        && totalDistance - pointAtFraction(getMaxProgress()) < searchLimit) {
      // Advance forward to the end of the segment
      fraction = 1;
    } else if (allowAdvance
        && distanceLessAccuracy < searchLimit
        && pointAtFraction(getMinProgress()) < searchLimit) {
      // Snap to the start of the segment
      fraction = 0;
    } else {
      float distance = pointAtFraction(orthogonalProgress);

      // For sub-segment index -1 or the last shape index, the divisor also includes the off-line
      // distance, which lowers the fraction as the fix lies further from the line. Example:
      // distance 80, total 100 and distanceLessAccuracy 25 give 80/125 = 0.64 instead of 0.8.
      if (subSegmentIndex != -1
          && subSegmentIndex != routeSegment.getShapePoints().size() - 1) {
        fraction = distance / totalDistance;
      } else {
        fraction = distance / (distanceLessAccuracy + totalDistance);
      }
    }
    return fraction;
  }

  /**
   * Converts a fraction of the current sub-segment into a distance from the segment start: the
   * distance at the shape index plus the clamped fraction times the sub-segment length. Example: a
   * sub-segment starting at 120 with length 40 and fraction 0.25 gives 130; fraction 1.3 clamps to
   * 1 and gives 160.
   */
  private float pointAtFraction(float fraction) {
    RouteSegment routeSegment = route.getSegmentAt(segment);
    routeSegment.getTotalDistance();
    float segLength = routeSegment.getSegmentDistance(subSegmentIndex);

    // Distance to the start of the current sub-segment
    float distance = routeSegment.getDistanceAt(subSegmentIndex);
    if (fraction < 0) {
      fraction = 0;
    } else if (fraction > 1) {
      fraction = 1;
    }
    distance += segLength * fraction;
    return distance;
  }
}
