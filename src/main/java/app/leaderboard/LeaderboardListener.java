package app.leaderboard;

// Callback interface for leaderboard data return.
public interface LeaderboardListener {
  // Called when the request completed successfully.
  void onLoaded(LeaderboardData details);

  // Called once the response has been parsed.
  void onDataReady(LeaderboardData details);

  /**
   * Called when the response status is not 0 or the request fails.
   */
  void onError();
}
