package transit.route;

/**
 * What a segment of a transit route is.
 */
public enum SegmentType {
  /** The walk from the start to the first boarding. */
  FIRST_WALK,
  /** Boarding a vehicle and riding to its first stop. */
  BOARD,
  /** Riding on between two stops. */
  STAY,
  /** Leaving the vehicle. */
  GET_OFF,
  /** The walk at the end of the route. */
  DESTINATION
}
