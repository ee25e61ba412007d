package directions;

/**
 * Levels of traffic congestion.
 */
public enum TrafficLevel {
  GREEN, YELLOW, RED, UNKNOWN;

  /**
   * Determines the threshold between this level and the next. Only yellow and
   * red values are used.
   */
  public int getThreshold() {
    switch (this) {
      case YELLOW:
        return 20;
      case RED:
        return 40;
    }
    return 0;
  }

  /**
   * Converts a delay and expected time into a traffic level.
   *
   * @param delay delay associated with actual travel time versus expected time
   * @param expected the expected time without traffic delay
   * @return a traffic level from the above enumeration
   */
  public static TrafficLevel classify(int delay, int expected) {
    // A zero expected time gives no ratio, so the level is UNKNOWN instead of a division by zero.
    if (expected == 0) {
      return UNKNOWN;
    } else {
      // Truncated integer percentage: delay 3 over 10 gives 30, so YELLOW; 8 over 20 gives 40, so
      // RED.
      int pct = delay * 100 / expected;
      return (pct < YELLOW.getThreshold()) ? GREEN
          : ((pct < RED.getThreshold()) ? YELLOW : RED);
    }
  }
}
