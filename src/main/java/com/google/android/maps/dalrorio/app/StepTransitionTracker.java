package com.google.android.maps.dalrorio.app;

import android.os.SystemClock;

import directions2.DirectionsStep;
import directions2.Trip;
import mapmodel.GeoPoint;
import app.dalrorio.DalroRioLocation;

public class StepTransitionTracker {

  private long stepStartTime;
  private DirectionsStep lastStep;
  private boolean pendingLog;
  private int lastDistance;

  /**
   * Updates internal state with the given data and logs if necessary.
   */
  public void update(Trip trip, DirectionsStep step, DirectionsStep lastStep,
      DalroRioLocation location) {
    // Missing input resets tracking and drops any pending log. So does a lastStep differing from
    // the stored lastStep, a lastStep not directly before step, or a lastStep point past the
    // polyline end.
    if (trip == null || step == null || lastStep == null || location == null
        || !sameStep(this.lastStep, lastStep)
        || lastStep.getNext() != step
        || lastStep.getPoint() >= trip.getPolyline().getPointCount()) {
      pendingLog = false;
      this.lastStep = lastStep;
      return;
    }

    // Within 100 of the step location, in distanceToLatLng's units.
    boolean cameThroughIntersection =
        (location.distanceToLatLng(step.getLocation()) <= 100);

    // A transition armed on an earlier call is logged only once the location is near the step
    // again.
    if (pendingLog && cameThroughIntersection) {
      logTransition(trip, step);
    }

    this.lastStep = lastStep;
    pendingLog = false;

    // Arms a log only near the step, when lastStep's X is at least 300 and both distances exceed
    // 1000.
    if (cameThroughIntersection && lastStep.getX() >= 300) {

      double distanceBetweenSteps = trip.getCumulativeDistance(step.getPoint());
      double distanceFromLastStep =
          trip.getTotalLength() - trip.getCumulativeDistance(lastStep.getPoint());

      // Log the transition once the next step is reached.
      if (distanceBetweenSteps > 1000 && distanceFromLastStep > 1000) {
        pendingLog = true;
        lastDistance = computeDistance(trip, lastStep);
        stepStartTime = now();
      }
    }
  }

  /**
   * Returns {@code true} if and only if {@code lhs} and {@code rhs} have the same
   * location and the same X and Y values.
   */
  static boolean sameStep(DirectionsStep lhs, DirectionsStep rhs) {
    // Two nulls count as the same step; exactly one null does not.
    if (lhs == rhs) {
      return true;
    }
    if ((lhs == null && rhs != null) || (rhs == null && lhs != null)) {
      return false;
    }
    return lhs.getLocation().equals(rhs.getLocation())
        && lhs.getY() == rhs.getY()
        && lhs.getX() == rhs.getX();
  }

  /**
   * Coarsens the given coordinate value for logging.
   */
  static int scaleForZoom(int value) {
    // Integer division truncates toward zero: 450000 gives 4 and -450000 gives -4.
    return 2 * (value / 200000);
  }

  private void logTransition(Trip trip, DirectionsStep nextStep) {
    // Whole seconds since the transition was armed.
    int elapsedSeconds = (int) ((now() - stepStartTime) / 1000L);
    GeoPoint location = nextStep.getLocation();
    StringBuilder result = new StringBuilder();
    if (trip.getRouteId() != 0) {
      result.append("|M=").append(trip.getRouteId());
    }
    result.append("|T=").append(nextStep.getType());
    result.append("|L=").append(scaleForZoom(location.getLatitudeE6()))
        .append(',').append(scaleForZoom(location.getLongitudeE6()));
    result.append("|m=").append(nextStep.getX());
    result.append("|a=").append(elapsedSeconds);
    result.append("|p=").append(nextStep.getY());
    result.append("|t=").append(lastDistance);
    if (trip.getSpecialStop()) {
      result.append("|R=1");
    }
    logEvent("c", result.toString());
  }

  private static int computeDistance(Trip trip, DirectionsStep step) {
    // Requires step.getNext() to be non-null.
    double endCumulativeDist = trip.getCumulativeDistance(step.getNext().getPoint());
    double dist = trip.getCumulativeDistance(step.getPoint());
    int endTime = trip.getTimeAtDistance(endCumulativeDist);
    int startTime = trip.getTimeAtDistance(dist);
    return endTime - startTime;
  }

  void logEvent(String tag, String message) {
    DalroRioLog.logValue(tag, message);
  }

  /**
   * elapsedRealtime is monotonic, so elapsed times are unaffected by wall-clock changes.
   */
  long now() {
    return SystemClock.elapsedRealtime();
  }
}
