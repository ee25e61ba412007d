package location;

/**
 * Callback used to process location events.
 */
interface FixFilter {
  /**
   * Processes a tracked location and returns an inferred position.
   *
   * @param location Observed location for the user.
   * @return <code>FixResult</code> indicating the position and certainty of
   *         position.
   */
  public FixResult process(TrackedLocation location);
}
