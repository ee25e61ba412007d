package com.google.android.maps.dalrorio.app;

import directions2.DirectionsStep;
import directions2.Trip;
import mapmodel.GeoPoint;
import map.MapHost;
import geo.Polyline;
import geo.StepIterator;
import app.core.LinkedLruMap;
import app.core.ParameterManager;

/**
 * Iterates over the items around the steps of a route and along its
 * polyline, skipping items returned recently.
 */
public class RouteStepIterator implements StepIterator {

  /**
   * next() loops until current is null, so null marks exhaustion. emptyIterator instead forces an
   * advance.
   */
  private static final StepIterator noIterator = null;
  private static final StepIterator emptyIterator = new EmptyStepIterator();

  private Trip route;
  private Polyline routeSteps;
  private StepIterator current;
  private int routeIndex;
  private int stepIndex;
  private int lastRank;
  private int routeStepCount;
  private int stepCount;

  private volatile int speedLimit = 200;
  private volatile boolean useRoute = true;

  public RouteStepIterator() {
    // Starts exhausted: next() returns null until reset, setRoute or update installs
    // emptyIterator.
    current = noIterator;
  }

  public void reset() {
    routeSteps = null;
    route = null;
    routeIndex = 0;
    stepIndex = 0;
    lastRank = 0;
    current = emptyIterator;
    visited.clear();
  }

  public void setRoute(Trip route) {
    this.route = route;
    // route must be non-null here.
    this.routeSteps = route.getPolyline();
    routeIndex = 0;
    stepIndex = 0;
    lastRank = 0;
    current = emptyIterator;
  }

  public void update(DirectionsStep step, int level) {
    int index = step.getIndex();
    if (routeIndex <= index) {
      current = emptyIterator;
      routeIndex = index;
      stepIndex = level;
    } else if (stepIndex <= level) {
      current = emptyIterator;
      stepIndex = level;
    } else if ((current == noIterator) && (lastRank < level)) {
      current = emptyIterator;
    }
    lastRank = level;
  }

  private void advance() {
    if (route == null) {
      current = noIterator;
    } else if (routeIndex < route.getStepCount()) {
      DirectionsStep step = route.getStep(routeIndex++);
      GeoPoint center = step.getLocation();
      current = SegmentStepper.createAround(center, 14, durationFor(center));
      ++routeStepCount;
    } else if (useRoute && hasTimeFor(stepIndex)) {
      GeoPoint prev = routeSteps.getPoint(stepIndex++);
      GeoPoint next = routeSteps.getPoint(stepIndex);
      current = new SegmentStepper(prev, next, 14, durationFor(prev));
      ++stepCount;
    } else {
      current = noIterator;
    }
  }

  @Override
  public MapHost next() {
    while (current != noIterator) {
      MapHost point = current.next();
      if (point == null) {
        advance();
      } else if (visited.remove(point) == null) {
        visited.put(point, Boolean.TRUE);
        return point;
      }
    }
    return null;
  }

  /**
   * Items returned recently, limited to 300 entries.
   */
  final LinkedLruMap visited = new LinkedLruMap(300);

  boolean hasTimeFor(int point) {
    // No segment starts at the last point.
    if (point + 1 >= routeSteps.getPointCount()) {
      return false;
    } else if (point != lastRank) {
      GeoPoint next = routeSteps.getPoint(point + 1);
      int limit = durationAt(
          ParameterManager.getCurrent().getStartDelay() * 1000, next);
      double amount = route.getCumulativeDistance(point + 1) - route.getCumulativeDistance(lastRank);
      // The negated test also stops on NaN.
      if (!(amount <= limit)) {
        return false;
      }
    }
    return true;
  }

  void setSpeedLimit(int limit) {
    // Clamped to at least 1.
    speedLimit = Math.max(limit, 1);
  }

  int durationFor(GeoPoint p) {
    return durationAt(speedLimit, p);
  }

  static int durationAt(int speedLimit, GeoPoint p) {
    // Example: speed limit 200 and scale 1.5 give 300.
    return (int) Math.round(speedLimit * p.getUnitsPerMeter());
  }
}
