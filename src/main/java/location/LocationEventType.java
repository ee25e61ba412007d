package location;

/**
 * Base type for location events.
 */
public enum LocationEventType {

  /**
   * User's location changed.
   */
  LOCATION_CHANGED,

  /**
   * Route has been lost.
   */
  OFF_ROUTE,

  /**
   * Location has been lost.
   */
  LOCATION_LOST
}
