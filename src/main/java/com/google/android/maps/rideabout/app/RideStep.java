package com.google.android.maps.rideabout.app;

import location.Itinerary;
import transit.route.NodeId;
import transit.route.RoutePosition;
import transit.route.RouteSegment;
import transit.route.TransitRoute;

/**
 * Progress of the rider along a transit route: the segment that the latest position on the route
 * lies on, what the rider does there and the texts that tell it.
 */
public class RideStep {
  private final TransitRoute route;

  /** What the rider does; the given mode until a position on the route arrives. */
  private StepType stepType;

  /** The latest position on the route, or null before the first. */
  private RoutePosition position;

  /** The segment at the latest position, or null before the first. */
  private RouteSegment segment;

  private boolean onRoute;

  public RideStep(TransitRoute route, StepType mode) {
    this.route = route;
    this.stepType = mode;
  }

  /**
   * A valid position on the route moves the step there and puts the rider on the route; any other
   * state of the trip (off the route, location lost) only takes the rider off it, and the step
   * stays where it was.
   */
  public void update(Itinerary location) {
    if (location.position != null && route.isValidPosition(location.position)) {
      position = location.position;
      segment = route.getSegmentAt(position.index);
      stepType = typeAt(segment, position.index);
      onRoute = true;
    } else {
      onRoute = false;
    }
  }

  /**
   * A stay right before the get-off tells the rider to get off at the next station, and a get-off
   * followed by boarding at the same stop is a transfer.
   */
  private StepType typeAt(RouteSegment segment, NodeId index) {
    switch (segment.getType()) {
      case FIRST_WALK:
        return StepType.WALK;
      case BOARD:
        return StepType.BOARD;
      case STAY:
        return route.isLastIndexInStage(index) ? StepType.GET_OFF_AT_NEXT_STATION : StepType.STAY;
      case GET_OFF:
        return !route.isLastPointInStage(index) && route.hasTransferBetween(index)
            ? StepType.TRANSFER_TO_LINE_NAME : StepType.GET_OFF;
      default:
        return StepType.DESTINATION;
    }
  }

  /** True once a position on the route has placed the rider on a segment. */
  public boolean hasStep() {
    return segment != null;
  }

  /** True when there is a step to show. */
  public boolean isReady() {
    return hasStep();
  }

  /** True when the step type tells what the rider does, rather than that a location is awaited. */
  public boolean isStepReady() {
    return stepType != StepType.WAITING_FOR_LOCATION;
  }

  public boolean isOnRoute() {
    return onRoute;
  }

  public StepType getStepType() {
    return stepType;
  }

  /** The segment at the latest position, or null before the first. */
  public RouteSegment getSegment() {
    return segment;
  }

  /** Getting off and arriving end a step by themselves, so guidance moves on without the rider. */
  public boolean isAutoAdvance() {
    return stepType == StepType.GET_OFF || stepType == StepType.DESTINATION;
  }

  /** The duration of the segment in seconds, 0 when it is not known or before the first step. */
  public int getDuration() {
    return segment == null ? 0 : segment.getStopCountOrZero();
  }

  /** True on the first segment of the route. */
  public boolean isFirstStep() {
    return position != null && position.index.stageIndex == 0 && position.index.segmentIndex == 0;
  }

  /** True on the last segment of the route. */
  public boolean isLastStep() {
    return position != null && route.isLastStage(position.index);
  }

  /** The name of the step, empty before the first. */
  public String getStepName() {
    return segment == null ? "" : nonNull(segment.getStepName());
  }

  /** Where the segment sets out, empty before the first. */
  public String getSecondaryName() {
    return segment == null ? "" : nonNull(segment.getDepartureName());
  }

  /** What the segment leads to, empty before the first. */
  public String getPrimaryText() {
    return segment == null ? "" : nonNull(segment.getLabel());
  }

  /** Where the segment arrives, empty before the first. */
  public String getSecondaryText() {
    return segment == null ? "" : nonNull(segment.getArrivalName());
  }

  /**
   * The text of the step card: what the segment leads to, with where it sets out after it when
   * withOrigin is set and that is known.
   */
  public String getDisplayText(boolean withOrigin) {
    String text = getPrimaryText();
    String origin = getSecondaryName();
    return (withOrigin && origin.length() > 0) ? text + "\n" + origin : text;
  }

  private static String nonNull(String text) {
    return text == null ? "" : text;
  }
}
