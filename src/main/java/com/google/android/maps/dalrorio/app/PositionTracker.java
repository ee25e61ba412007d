package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.LabelOverlay;
import com.google.googlenav.common.Clock;

import app.core.ParameterManager;
import app.dalrorio.DalroRioLocation;
import mapdata.GeometryUtil;
import mapmodel.GeoPoint;
import geo.LocationFix;
import geo.Polyline;
import directions2.RouteMatch;

/**
 * Tracks the position shown on the map. It takes regular location fixes and,
 * when there is a route to follow, moves the position along the route between
 * fixes.
 */
public class PositionTracker {
  /**
   * Longest time, in ms, that dead reckoning may run past a location fix, and the longest single
   * step advanceDistance accepts. It is static, so setMaxGapMillis affects every tracker.
   */
  private static volatile int maxGapMillis = 2000;
  private final Clock clock;
  private final LabelOverlay view;

  // The route being followed, or null
  private Polyline route;

  // The fix handed to the view.
  private final LocationFix output = new LocationFix();

  // The last real location ping we have received.
  private DalroRioLocation lastLocation;

  // The clock time of the last position update
  private long lastUpdateTime;

  // The time until which we keep moving along the route; never more than
  // maxGapMillis after the last fix.
  private long lastFixTime;

  // The segment of the route we are on
  private int segmentIndex;

  // The fraction of the current segment we have moved along by dead reckoning.
  private float segmentOffset;

  // The displayed bearing
  private float bearing;
  // The current speed when moving along the route, in route distance units
  // per millisecond
  private double speed;

  public PositionTracker(LabelOverlay view, Clock clock) {
    this.view = view;
    this.clock = clock;
  }

  public static void setMaxGapMillis(int millis) {
    maxGapMillis = millis;
  }

  /**
   * Enables or disables the output fix.
   */
  public void setOutputEnabled(boolean on) {
    output.setEnabled(on);
  }

  /**
   * Advances the position along the route by the time passed since the last
   * update.
   *
   * @return 1 if the position was advanced and is still on the route, else 0
   */
  public synchronized int advance() {
    long now = clock.currentTimeMillis();

    // Moves only while on the route and not past lastFixTime. Otherwise only the update time is
    // reset, so the idle gap is not counted on the next step.
    if (isOnRoute() && now <= lastFixTime) {
      // advanceDistance rejects negative or over-long values, e.g. from a clock that went back.
      int elapsed = (int) (now - lastUpdateTime);
      lastUpdateTime = now;
      return advanceDistance(elapsed);
    } else {
      lastUpdateTime = now;
      return 0;
    }
  }

  /**
   * For negative elapsed, or elapsed over maxGapMillis, returns 0 and leaves the position
   * unchanged.
   */
  int advanceDistance(int elapsed) {
    if (elapsed < 0 || elapsed > maxGapMillis) {
      return 0;
    }

    GeoPoint left = route.getPoint(segmentIndex);
    GeoPoint right = route.getPoint(segmentIndex + 1);

    // The distance moved divided by the segment length gives the fraction gained. For example, 0.5
    // units/ms for 200 ms on a 400-unit segment adds 0.25.
    segmentOffset = (float) (segmentOffset + speed * elapsed / left.distanceTo(right));

    // Any overshoot is carried into the following segments until the offset fits in the current
    // one.
    while (segmentOffset > 1.0f) {
      // made it to the end? finish up
      if (segmentIndex == route.getPointCount() - 2) {
        output.setPosition(right);
        output.setBearing(GeometryUtil.heading(left, right));
        view.setLocationFix(output);
        route = null;
        return 0;
      } else {
        // advance to the next segment
        segmentOffset -= 1.0f;
        segmentIndex++;
        GeoPoint next = route.getPoint(segmentIndex + 1);

        float nextBearing = GeometryUtil.heading(right, next);
        // scale the offset and the speed by the cosine of the turn angle
        double cosine = Math.cos((bearing - nextBearing) * 0.017453292519943295);
        // The leftover fraction is rescaled to the next segment's length and damped by the turn
        // cosine. For example, 0.2 of a 100-unit segment onto a 50-unit one, going straight on,
        // gives 0.4.
        segmentOffset = (float) (segmentOffset
            * (left.distanceTo(right) / right.distanceTo(next) * cosine));

        // A turn of over 90 degrees gives a negative cosine. Speed then drops below 0.01 and
        // isOnRoute becomes false.
        speed *= cosine;
        // only turn if we're still going fast enough
        if (speed >= 0.01) {
          bearing = nextBearing;
        }

        left = right;
        right = next;
      }
    }

    output.setPosition(left.interpolate(right, segmentOffset));
    output.setBearing(bearing);
    view.setLocationFix(output);

    // Returns 1 only while still on the route, since turns may have cut the speed below 0.01.
    return isOnRoute() ? 1 : 0;
  }

  /**
   * Applies a new location fix and sets how long we may keep moving along
   * the route after it.
   *
   * @param location the most recent location fix we got from network or GPS
   */
  public synchronized void updateLocation(DalroRioLocation location) {
    // The first fix has elapsed 0. lastFixTime then equals its fix time, so advance() moves
    // nothing until the next fix.
    int elapsed = 0;

    if (lastLocation != null) {
      elapsed = (int) (location.getFixTime() - lastLocation.getFixTime());
    }

    // Dead reckoning may run for as long as the last gap between fixes, capped at maxGapMillis.
    // For example, fixes 1500 ms apart allow 1500 ms, and fixes 5000 ms apart allow 2000 by
    // default.
    lastFixTime = location.getFixTime() + Math.min(maxGapMillis, elapsed);

    applyLocation(location, elapsed);

    // Stored after applyLocation, so the next fix measures its gap from this one.
    lastLocation = location;
  }

  void applyLocation(DalroRioLocation location, int elapsed) {
    view.setProjectionState(location.getProjectionState());

    // Route units per meter at this latitude: multiplying by it turns meters into route units.
    double midLatitude = GeoPoint.unitsPerMeter(location.getLatitude());

    double maxSnapDistance = ParameterManager.getCurrent().getMaxSnapDistance();

    Polyline potentialRoute = null;
    int potentialRouteSegment = 0;
    GeoPoint pos = null;

    RouteMatch snapTarget = location.getSnapTarget();

    // A snap target is used only when the location has a route offset and the target lies within
    // the snap distance in meters. Otherwise an on-road location follows its road connection.
    if (location.hasRouteOffset() && snapTarget != null &&
        snapTarget.getDistance() / midLatitude < maxSnapDistance) {
      potentialRoute = snapTarget.getTrip().getPolyline();
      potentialRouteSegment = snapTarget.getPointIndex();
      pos = snapTarget.getPoint();
    } else if (location.isOnRoad()) {
      potentialRoute = location.getRouteConnection().getGeometry();
      pos = location.getRoutePoint();

      // Reverse the route if we are heading against it.
      potentialRouteSegment = findClosestSegment(potentialRoute, pos);
      float routeAngle = potentialRoute.getSegmentBearing(potentialRouteSegment);

      // Differences of -180 or below are wrapped by 360, e.g. 10 - 350 = -340 becomes 20.
      float angleDiff = location.getBearing() - routeAngle;
      if (angleDiff <= -180) {
        angleDiff += 360;
      } else if (angleDiff > 180) {
        angleDiff -= 360;
      }

      // Heading more than 90 degrees off the segment, so the reversed route is followed. The index
      // is mapped into it, e.g. segment 1 of a 5-point route becomes segment 2.
      if (Math.abs(angleDiff) > 90) {
        potentialRoute = potentialRoute.reverse();
        potentialRouteSegment = (potentialRoute.getPointCount() - 2) - potentialRouteSegment;
      }
    }

    // Figure out the correct bearing, speed and change on-route boolean status
    // if the new route connection is navigable.
    if (potentialRoute != null && isNavigable(location)) {
      GeoPoint left = potentialRoute.getPoint(potentialRouteSegment);
      GeoPoint right = potentialRoute.getPoint(potentialRouteSegment + 1);
      float bearing = GeometryUtil.heading(left, right);

      double speed = 0.0;
      if (location.hasSpeed()) {
        // Scaled by units per meter and divided by 1000 to match the per-millisecond speed field.
        speed = location.getSpeed() * midLatitude / 1000.0;

        // Project the speed onto the direction of the segment.
        double relHeading = (bearing - location.getBearing()) * 0.017453292519943295;
        speed *= Math.cos(relHeading);
      }

      boolean changedRoute = true;
      // Only the same Polyline instance counts as the current route.
      if (potentialRoute == route) {
        float alongDistance = computeRouteDistance(
            potentialRoute, segmentIndex, segmentOffset,
            potentialRouteSegment, GeoPoint.projectionParameter(left, right, pos));
        // Keep the current projection if the move along the route is within
        // the accuracy of the fix.
        if (Math.abs(alongDistance) < midLatitude*location.getAccuracy()) {
          // Scale the speed by the angle between the previous segment and
          // this one, and add the move along the route.
          float snapAngle = potentialRoute.getSegmentBearing(segmentIndex);
          double prevAngleDiff = (snapAngle - bearing) * 0.017453292519943295;
          speed *= Math.cos(prevAngleDiff);
          // The along-route correction is spread over the time since the last fix. A first fix has
          // elapsed 0 and gets no correction.
          if (elapsed > 0) {
            speed += alongDistance / elapsed;
          }
          this.speed = speed;
          if (this.speed >= 0.01) {
            this.bearing = bearing;
          }
          changedRoute = false;
        }
      }

      // Start over on the route unless the fix agreed with the current
      // projection.
      if (changedRoute) {
        segmentOffset = GeoPoint.projectionParameter(left, right, pos);
        this.speed = speed;
        route = potentialRoute;
        segmentIndex = potentialRouteSegment;

        // If we're practically stopped after this update, we should stop our
        // dead reckoning.
        if (this.speed < 0.01) {
          this.bearing = location.getBearing();
        } else {
          this.bearing = bearing;
        }
        // Dead reckoning restarts from now, and the fix's age is made up for just below.
        lastUpdateTime = clock.currentTimeMillis();

        // Update to any dead reckoning needed
        if (isOnRoute()) {
          // Advances by how old the fix is when it is applied.
          advanceDistance((int) (lastUpdateTime - location.getFixTime()));
        } else {
          output.setPosition(pos);
        }
      }
    } else {
      // Off route: the raw position and the location's bearing are shown.
      route = null;
      this.bearing = location.getBearing();
      output.setPosition(GeoPoint.fromLatLng(location.getLatitude(), location.getLongitude()));
    }

    // Reached on every path, so the view always receives the current bearing and accuracy.
    output.setBearing(this.bearing);
    output.setAccuracy((int) location.getAccuracy());
    view.setLocationFix(output);
  }

  /**
   * Indicates whether the position is following a route at a speed that is
   * not practically zero.
   *
   * @return true if the current position is considered to be "on the route"
   */
  public boolean isOnRoute() {
    // Speeds under 0.01 units per ms count as stopped, which also ends dead reckoning.
    return route != null && speed >= 0.01;
  }

  /**
   * Returns the location fix held by the view.
   */
  public LocationFix getOutput() {
    return view.getLocationFix();
  }

  private static boolean isNavigable(DalroRioLocation location) {
    return location.getProjectionState() != 2;
  }

  /**
   * Compute and return the signed distance along the route from the point at
   * <code>offset1</code> in segment <code>segment1</code> to the point at
   * <code>offset2</code> in segment <code>segment2</code>.
   */
  float computeRouteDistance(Polyline route, int segment1, float offset1,
      int segment2, float offset2) {
    float distance = 0;
    // Same segment: its length times the offset difference. The result is positive when the second
    // point is ahead.
    if (segment1 == segment2) {
      distance = route.getPoint(segment1).distanceTo(route.getPoint(segment1 + 1)) *
          (offset2 - offset1);
    } else {
      // This orders the arguments so that segment2 comes before segment1.
      boolean flipped = segment1 > segment2;
      if (!flipped) {
        float t = offset1;
        offset1 = offset2;
        offset2 = t;
        int s = segment1;
        segment1 = segment2;
        segment2 = s;
      }
      // Sums the rest of the earlier segment, the whole segments in between, and the covered part
      // of the later one. For example, from 0.5 of a 100-unit segment to 0.25 of the next 40-unit
      // one gives 50 + 10 = 60.
      GeoPoint p = route.getPoint(segment2);
      GeoPoint next = route.getPoint(segment2 + 1);
      distance = p.distanceTo(next) * (1 - offset2);
      for (int s = segment2 + 1; s < segment1; s++) {
        GeoPoint nextnext = route.getPoint(s + 1);
        distance += next.distanceTo(nextnext);
        next = nextnext;
      }
      distance += next.distanceTo(route.getPoint(segment1 + 1)) * offset1;
      // Negative when the first point lies after the second.
      if (flipped) {
        distance = -distance;
      }
    }
    return distance;
  }

  /**
   * Finds the segment of the provided route closest to the provided position
   * and returns its index, or -1 if the route has no segments.
   */
  private int findClosestSegment(Polyline route, GeoPoint position) {
    GeoPoint left = new GeoPoint();
    GeoPoint middle = new GeoPoint();
    GeoPoint right = new GeoPoint();

    float minDistance = Float.MAX_VALUE;
    int minIndex = -1;

    int lastEndPointIndex = route.getPointCount() - 1;
    for (int i = 0; i < lastEndPointIndex; ++i) {
      route.getPoint(i, left);
      route.getPoint(i + 1, right);
      // middle is only scratch space here. On equal distances the earlier segment wins.
      float distance = GeoPoint.distanceToSegment(left, right, position, middle);

      if (distance < minDistance) {
        minDistance = distance;
        minIndex = i;
      }
    }
    return minIndex;
  }
}
