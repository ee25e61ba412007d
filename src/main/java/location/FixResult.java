package location;

import transit.route.RoutePosition;

/**
 * Result returned by FixFilter implementations.
 */
public final class FixResult {

  /**
   * Certainty of user's position estimates.
   */
  public final FixStatus status;

  /**
   * User's position in route.
   */
  public final RoutePosition position;

  /**
   * The tracker never reads position when status is OFF_ROUTE or UNAVAIL.
   */
  protected FixResult(FixStatus status, RoutePosition position) {
    this.status = status;
    this.position = position;
  }
}
