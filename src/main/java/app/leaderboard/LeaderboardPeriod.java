package app.leaderboard;

// Time period covered by a leaderboard.
public enum LeaderboardPeriod {
  /**
   * Declaration order differs from the request's wire values (THIS_WEEK is 0 there), so ordinal()
   * must not be used for field 8.
   */
  LAST_WEEK, THIS_WEEK, ALL_TIME
}
