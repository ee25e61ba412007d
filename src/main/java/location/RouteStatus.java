package location;

/**
 * Route status: tracks whether the user is behaving in a normal fashion, or if
 * something unusual has happened.
 */
public enum RouteStatus {

  /** User appears to have missed a stop. */
  MISSED_STOP,

  /** User appears to be walking the wrong way. */
  WRONG_WAY,
  
  /** Unknown. */
  UNKNOWN;
}
