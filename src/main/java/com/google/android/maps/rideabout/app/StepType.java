package com.google.android.maps.rideabout.app;

/**
 * What the rider is doing at a step of transit guidance.
 */
public enum StepType {
  /** No position on the route yet. */
  WAITING_FOR_LOCATION,
  WALK,
  /** Walking to a stop of another line to change to it. */
  TRANSFER_TO_LINE_NAME,
  BOARD,
  /** Riding on past a stop. */
  STAY,
  /** The next stop is the one to get off at. */
  GET_OFF_AT_NEXT_STATION,
  GET_OFF,
  DESTINATION
}
