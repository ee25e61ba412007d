package transit;

import transit.route.NodeId;
import transit.route.NodeIterator;
import transit.route.RoutePosition;
import transit.route.RouteSegment;
import transit.route.TransitRoute;

import android.graphics.Point;
import android.location.Location;

import geo.GeoPoint;

/**
 * Some handy geometric computations on latlngs.
 */
public class GeoMath {
  /**
   * Convert floating point degrees to micro degrees (E6).
   */
  static int toMicroDegrees(double value) {
    // Truncates toward zero rather than rounding: 37.1234567 becomes 37123456.
    return (int) (value * 1e6);
  }
  
  /**
   * Convert a location object into a GeoPoint converting to micro degrees.
   */
  public static GeoPoint fromLocation(Location location) {
    return new GeoPoint(
        toMicroDegrees(location.getLatitude()), toMicroDegrees(location.getLongitude()));
  }
  
  /**
   * Temporary intermediate values and results used for computing distance.
   */
  private static final Point tmpA = new Point();
  /**
   * Shared scratch points: concurrent calls from different threads overwrite each other's vectors.
   */
  private static final Point tmpB = new Point();

  private static float length(Point tmp) {
    return (float) Math.sqrt(lengthSquared(tmp));
  }

  private static long lengthSquared(Point tmp) {
    return dot(tmp, tmp);
  }

  static long dot(Point a, Point b) {
    // Widened to long before multiplying, because micro-degree deltas up to 360000000 overflow int
    // when squared.
    return (long) a.x * b.x + (long) a.y * b.y;
  }

  public static float distance(GeoPoint startPoint, GeoPoint endPoint) {
    return (float) Math.sqrt(startPoint.distanceSquared(endPoint));
  }

  public static float distanceToSegment(GeoPoint point,
      GeoPoint segmentA, GeoPoint segmentB) {
    return distanceToSegmentOrLine(point, segmentA, segmentB, true);
  }

  public static float distanceToLine(GeoPoint point,
      GeoPoint lineA, GeoPoint lineB) {
    return distanceToSegmentOrLine(point, lineA, lineB, false);
  }

  private static float distanceToSegmentOrLine(GeoPoint point,
      GeoPoint lineA, GeoPoint lineB, boolean clamp) {
    // projectionFraction leaves the a-to-b vector in tmpB, and the interpolation below reads it,
    // so this call must come first.
    float t = projectionFraction(point, lineA, lineB);
    
    // A line accepts any t. A segment returns -1 when the projection falls outside its endpoints.
    if (!clamp || (0 <= t && t <= 1)) {
      // Just use linear weighting for interpolation xx and yy of E6 degrees.
      int a_xx = lineA.getLatitudeE6();
      int a_yy = lineA.getLongitudeE6();

      // Latitude and longitude are treated as plain x and y, so the result is in micro-degrees.
      int p_xx = a_xx + (int) (t * tmpB.x);
      int p_yy = a_yy + (int) (t * tmpB.y);

      return distance(new GeoPoint(p_xx, p_yy), point);
    } else {
      // Point is not actually on the perpendicular slice of the line.
      return -1;
    }
  }

  /**
   * Projects a point onto a line and finds out where it lands on the line.
   * 
   * @return The position of the projection as a fraction of the line's
   *         length, 0 at lineA and 1 at lineB.
   */
  public static float projectionFraction(GeoPoint position, GeoPoint lineA,
      GeoPoint lineB) {
    // Pull out ints for easier code.
    int p_xx = position.getLatitudeE6();
    int p_yy = position.getLongitudeE6();
    int a_xx = lineA.getLatitudeE6();
    int a_yy = lineA.getLongitudeE6();
    int b_xx = lineB.getLatitudeE6();
    int b_yy = lineB.getLongitudeE6();

    // Compute the parameter of the closest point in line pab where:
    // (t == 0) when p is closest to a and
    // (t == 1) when p is closest to b
    // for 0<t<1 the projection is on segment ab, otherwise not on segment ab.
    // Vector ap = p - a
    setDeltaVector(tmpA, a_xx, a_yy, p_xx, p_yy);
    // Vector  ab = b - a
    setDeltaVector(tmpB, a_xx, a_yy, b_xx, b_yy);
    // p_t on ab, parameter [0,1]
    float t = (float) dot(tmpB, tmpA) / lengthSquared(tmpB);
    
    return t;
  }

  /**
   * Set delta vector that tries to correct for the problem when crossing
   * 180&deg; longitude.
   */
  static void setDeltaVector(Point toFill, int x0, int y0, int x1, int y1) {
    int dx = x1 - x0;
    int dy = y1 - y0;
    // Wraps longitude across 180 degrees but never latitude. From 170E to 170W, dy = -340000000 +
    // 360000000 = 20000000.
    if (dy < -180000000) {
      dy += 360000000;
    } else if (dy > 180000000) {
      dy -= 360000000;
    }
    toFill.x = dx;
    toFill.y = dy;
  }
  
  /**
   * Compute the cosine of the angle formed by two line segments, starting
   * at an origin, and ending at two points. A cosine close to -1 means the
   * angle is sharp. A value close to 0 means the angle is 90 degrees. A value
   * of 1 means the angle is 0 (the points are in the same direction).
   */
  public static float cosAngle(GeoPoint origin, GeoPoint pointA,
      GeoPoint pointB) {
    setDeltaVector(tmpA, origin.getLatitudeE6(), origin.getLongitudeE6(),
        pointA.getLatitudeE6(), pointA.getLongitudeE6());
    setDeltaVector(tmpB, origin.getLatitudeE6(), origin.getLongitudeE6(),
        pointB.getLatitudeE6(), pointB.getLongitudeE6());
    // If either point equals the origin, a length is 0 and the division gives NaN.
    return dot(tmpA, tmpB) / (length(tmpA) * length(tmpB));
  }
  
  /**
   * Compute the distance from one route position to another on a route. If the
   * second position is before the first on the route, the result will be
   * negative, and if they are the same, it will be 0.
   */
  public static float routeDistance(TransitRoute route, RoutePosition startPos,
      RoutePosition endPos) {
    // Zero means the same segment. Otherwise the walk runs from endPos.index forward to
    // startPos.index, and the sum is negated when direction is positive.
    int direction = startPos.index.compareNode(endPos.index);
    float distance;
    if (direction == 0) {
      // Positions are the same segment.
      RouteSegment segment = route.getSegmentAt(startPos.index);
      float segmentLength = segment.getTotalDistance();
      // Example: a segment 200 long, progress 0.25 to 0.75, gives 100.
      distance = segmentLength * (endPos.progress - startPos.progress);
    } else {
      if (direction < 0) {
        // Swap the positions so the walk starts from the earlier one.
        RoutePosition swapPos = endPos;
        endPos = startPos;
        startPos = swapPos;
      }
      RouteSegment startSegment = route.getSegmentAt(startPos.index);
      RouteSegment endSegment = route.getSegmentAt(endPos.index);
      
      // Start with the remaining distance on the earlier position's segment.
      distance = (1 - endPos.progress) * endSegment.getTotalDistance();
      NodeIterator nodeIter = new NodeIterator(route).after(endPos.index);
      // Stops at startPos.index. If that node never follows, every remaining segment is summed.
      while (nodeIter.hasNext()) {
        NodeId nextNode = nodeIter.nextNode();
        if (nextNode.equals(startPos.index)) {
          break;
        }
        distance += route.getSegmentAt(nextNode).getTotalDistance();
      }
      // Add the distance before the later position on its segment.
      distance += startPos.progress * startSegment.getTotalDistance();
      
      if (direction > 0) {
        // If the end was before the start, negate the result.
        distance = -distance;
      }
    }
    return distance;
  }

  /**
   * Moves a position a specified distance along the path of a route. If the
   * distance is positive, advances in the direction of the route. If negative,
   * advances in the opposite direction.
   * 
   * @param route The route containing the position.
   * @param position The starting position.
   * @param distance The distance to advance. Positive values advance with 
   *     increasing node index, and negative values decrease.
   */
  public static RoutePosition advancePosition(TransitRoute route,
      RoutePosition position, float distance) {
    RoutePosition moved;
    float segmentDistance = route.getSegmentAt(position.index).getTotalDistance();
    if (distance > 0) {
      float remaining = segmentDistance * (1 - position.progress);
      // Example: segment 100, progress 0.2, distance 50. The remaining 80 exceeds 50, so progress
      // becomes 0.7.
      if (remaining > distance) {
        // Moved distance takes place in this segment.
        moved = new RoutePosition(position.index,
            position.progress + (distance / segmentDistance));
      } else {
        // Find segment containing the distance.
        NodeIterator nodeIter = new NodeIterator(route).after(position.index);
        NodeId index = position.index;
        // Grows remaining one whole segment at a time until it covers distance; index is left on
        // the segment that contains the target.
        while (nodeIter.hasNext() && remaining < distance) {
          index = nodeIter.nextNode();
          segmentDistance = route.getSegmentAt(index).getTotalDistance();
          remaining += segmentDistance;
        }
        // If distance goes past the last segment, advance to the end of it.
        if (remaining < distance) {
          // Clamps to the end of the last segment when the route is too short.
          moved = new RoutePosition(index, 1);
        } else {
          // The progress is the excess length from the end of the segment.
          moved = new RoutePosition(index, (distance - remaining + segmentDistance) / segmentDistance);
        }
      }
    } else if (distance < 0) {
      // Back up the negative distance in segments until we find the target
      // segment. The distance is subtracted from zero until we go too far.
      float remaining = -segmentDistance * position.progress;
      if (remaining < distance) {
        // Moved distance takes place in this segment.
        moved = new RoutePosition(position.index,
            position.progress + (distance / segmentDistance));
      } else {
        // Check each previous node.
        NodeIterator nodeIter = new NodeIterator(route);
        NodeId index = position.index;
        NodeId prev = nodeIter.previous(position.index);
        // previous returns null before the first segment, which ends the walk.
        while (prev != null && remaining > distance) {
          index = prev;
          prev = nodeIter.previous(index);
          segmentDistance = route.getSegmentAt(index).getTotalDistance();
          remaining -= segmentDistance;
        }
        
        // If distance goes in front of the first segment, use the start of it.
        if (remaining > distance) {
          // Clamps to the start of the first segment.
          moved = new RoutePosition(index, 0);
        } else {
          // The progress is the excess length from the start of the segment.
          moved = new RoutePosition(index, (distance - remaining) / segmentDistance);
        }
      }
    } else {
      // No distance to advance.
      moved = position;
    }
    return moved;
  }
}
