package location;

/**
 * Represents the direction along the track.
 */
public enum Direction {
  /**
   * Every candidate starts NOT_SURE; updateDirection never leaves FORWARD.
   */
  FORWARD, NOT_SURE, BACKWARD;
}
