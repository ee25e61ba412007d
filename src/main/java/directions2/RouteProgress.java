package directions2;

import route.RouteState;

/**
 * How far guidance has come along the trip being followed: the fetcher's route state at one
 * moment, the match of the last location on the trip and what follows from them. Distances are
 * in meters and times in seconds; values that are not known are -1.
 */
public class RouteProgress {

  private final RouteState state;

  /** The last location matched on the current trip, null without one. */
  private final RouteMatch match;

  private final boolean onRoute;

  private final int trafficStatus;

  /** When the location was taken, in milliseconds. */
  private final int timestamp;

  public RouteProgress(RouteState state, RouteMatch match, boolean onRoute, int trafficStatus,
      int timestamp) {
    this.state = state;
    this.match = match;
    this.onRoute = onRoute;
    this.trafficStatus = trafficStatus;
    this.timestamp = timestamp;
  }

  public RouteState getState() {
    return state;
  }

  public Trip getTrip() {
    return state.getCurrentStep();
  }

  /**
   * Returns the step last passed, the one whose stretch is being driven: null before the first
   * step or without a match.
   */
  public DirectionsStep getStep() {
    Trip trip = getTrip();
    if (trip == null || match == null) {
      return null;
    }
    DirectionsStep step = null;
    for (int i = 0; i < trip.getStepCount() && trip.getStep(i).getPoint() <= match.getPointIndex();
        i++) {
      step = trip.getStep(i);
    }
    return step;
  }

  public int getTimestamp() {
    return timestamp;
  }

  public boolean isOnRoute() {
    return onRoute;
  }

  /**
   * Returns the kind of the trip being followed, its vehicle type; -1 without a trip.
   */
  public int getKind() {
    Trip trip = getTrip();
    return trip == null ? -1 : trip.getVehicleType();
  }

  public int getTrafficStatus() {
    return trafficStatus;
  }

  /**
   * Returns the first step of the trip that lies ahead of the matched location, or null past
   * the last step or without a match.
   */
  public DirectionsStep getNextStep() {
    Trip trip = getTrip();
    if (trip == null || match == null) {
      return null;
    }
    for (int i = 0; i < trip.getStepCount(); i++) {
      DirectionsStep step = trip.getStep(i);
      if (step.getPoint() > match.getPointIndex()) {
        return step;
      }
    }
    return null;
  }

  /** Returns the index of the step last passed, -1 without one. */
  public int getStepIndex() {
    DirectionsStep step = getStep();
    return step == null ? -1 : step.getIndex();
  }

  public int getMetersToNextStep() {
    DirectionsStep next = getNextStep();
    if (next == null) {
      return -1;
    }
    return (int) Math.max(0, toMeters(getTrip().getCumulativeDistance(next.getPoint())
        - getTrip().getDistanceAlong(match)));
  }

  /**
   * Returns the length of the step being driven: from the previous step (or the start of the
   * trip) to the next one.
   */
  public int getStepDistance() {
    DirectionsStep next = getNextStep();
    if (next == null) {
      return -1;
    }
    DirectionsStep previous = next.getPrevious();
    double start = previous == null ? 0 : getTrip().getCumulativeDistance(previous.getPoint());
    return (int) toMeters(getTrip().getCumulativeDistance(next.getPoint()) - start);
  }

  public int getMetersToDestination() {
    Trip trip = getTrip();
    if (trip == null || match == null || trip.getPolyline().getPointCount() == 0) {
      return -1;
    }
    int last = trip.getPolyline().getPointCount() - 1;
    return (int) Math.max(0, toMeters(trip.getCumulativeDistance(last)
        - trip.getDistanceAlong(match)));
  }

  /** The trip's map units as meters, at the latitude of the match. */
  private double toMeters(double units) {
    return units / match.getPoint().getUnitsPerMeter();
  }

  public int getSecondsToDestination() {
    Trip trip = getTrip();
    if (trip == null || match == null) {
      return -1;
    }
    return trip.getTimeAtDistance(trip.getDistanceAlong(match));
  }
}
